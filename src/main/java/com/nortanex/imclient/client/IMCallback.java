package com.nortanex.imclient.client;

import com.nortanex.imclient.packet.Packet;

/**
 * Events of one IM connection: state changes, each received packet, and the failure that dropped
 * the link.
 */
public interface IMCallback<P extends Packet> {
    void onStateChanged(IMState state);

    void onReceived(P packet);

    void onException(Exception e);
}
