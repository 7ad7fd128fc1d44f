/*
 * Declares the operations an IM delegate exposes: connecting, dropping temporary or full
 * connections, releasing, querying state and sending packets.
 */
package com.nortanex.imclient.client;

import com.nortanex.imclient.packet.Packet;

interface DelegateOperation<P extends Packet> {

    void connect() throws NullPointerException;

    void disTempConnect();

    void disconnect();

    void release();

    IMState getState();

    Exception getException();

    boolean sendPacket(P packet);
}
