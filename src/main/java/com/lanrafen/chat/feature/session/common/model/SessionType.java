package com.lanrafen.chat.feature.session.common.model;

/**
 * Kind of chat a session screen shows.
 */
public enum SessionType {
    P2P,
    GROUP
}
