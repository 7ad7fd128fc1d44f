/*
 * Declares the client-facing IM operations: the connection lifecycle, releasing config, closing
 * the temporary socket, callback registration, state queries and typed packet sending.
 */
package com.nortanex.imclient.client;

import com.nortanex.imclient.packet.Packet;

interface IMOperation<P extends Packet> {

    void connect();

    void disconnect();

    void release();

    void releaseConfig();

    void closeTempSocket();

    void registerCallback(IMCallback<P> imCallback);

    void unregisterCallback(IMCallback<P> imCallback);

    boolean isConnected();

    IMState getState();

    Exception getException();

    boolean sendPacket(P packet);
}
