/*
 * Mutable holder that groups an endpoint's ip, port and resolved socket address in public fields.
 */
package com.nortanex.imclient.client;

import java.net.InetSocketAddress;

public class SocketInfo {
    public String ip;
    public int port;
    public InetSocketAddress address;

    public SocketInfo(String ip, int port, InetSocketAddress address) {
        this.ip = ip;
        this.port = port;
        this.address = address;
    }
}
