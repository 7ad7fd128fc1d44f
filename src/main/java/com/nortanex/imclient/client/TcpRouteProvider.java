package com.nortanex.imclient.client;

/**
 * Resolve TCP route for IMClienter connection.
 */
public interface TcpRouteProvider {

    /**
     * Resolve the available TCP route.
     *
     * @param ip   logical ip
     * @param port logical port
     * @param temp whether this connection is a temp connection
     * @return available upstream route
     */
    TcpRoute resolveRoute(String ip, int port, boolean temp);

    /**
     * Called after a proxy route completes IM handshake.
     *
     * @param route connected proxy route
     */
    void onRouteHandshakeSuccess(TcpRoute route);

    /**
     * Called when a proxy route fails to connect or is disconnected before handshake.
     *
     * @param route failed proxy route
     * @param e     failure reason
     */
    void onRouteFailure(TcpRoute route, Exception e);
}
