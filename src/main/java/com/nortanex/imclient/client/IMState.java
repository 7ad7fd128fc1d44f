package com.nortanex.imclient.client;

public enum IMState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
