/*
 * Immutable value that separates the logical ip and port a caller asked for from the ip and port
 * the socket actually dials. TcpRouteProviders reads the type field to tell direct routes from
 * proxy ones.
 */
package com.nortanex.imclient.client;

/**
 * Available TCP route. It may be a direct route or a proxy route.
 */
public class TcpRoute {

    public static final String TYPE_DIRECT = "DIRECT";
    public static final String TYPE_YXD = "YXD";

    private final String type;
    private final String logicalIp;
    private final int logicalPort;
    private final String connectIp;
    private final int connectPort;

    private TcpRoute(String type, String logicalIp, int logicalPort,
                     String connectIp, int connectPort) {
        this.type = type;
        this.logicalIp = logicalIp;
        this.logicalPort = logicalPort;
        this.connectIp = connectIp;
        this.connectPort = connectPort;
    }

    public static TcpRoute direct(String ip, int port) {
        // The logical and connect endpoints are identical, so the socket dials the requested
        // address itself.
        return new TcpRoute(TYPE_DIRECT, ip, port, ip, port);
    }

    public static TcpRoute proxy(String type, String logicalIp, int logicalPort,
                                 String connectIp, int connectPort) {
        // The type is stored as given; any value other than TYPE_DIRECT, including null, makes
        // isDirect return false.
        return new TcpRoute(type, logicalIp, logicalPort, connectIp, connectPort);
    }

    public String getType() {
        return type;
    }

    public String getLogicalIp() {
        return logicalIp;
    }

    public int getLogicalPort() {
        return logicalPort;
    }

    public String getConnectIp() {
        return connectIp;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public boolean isDirect() {
        return TYPE_DIRECT.equals(type);
    }

    @Override
    public String toString() {
        // Prints the dial target rather than the logical address, so logs show where the socket
        // really connects.
        return connectIp + ":" + connectPort;
    }
}
