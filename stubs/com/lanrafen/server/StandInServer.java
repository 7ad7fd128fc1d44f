// Stand-in for the app's servers: starts the HTTP API (HttpApi) and the TCP IM server (ImServer) on 127.0.0.1 over one shared ServerState.
package com.lanrafen.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;

/**
 * Start: {@code java -cp <app classes + gson> com.lanrafen.server.StandInServer [--http PORT] [--tcp PORT] [--app-key KEY]}
 * or system properties standin.http.port, standin.tcp.port, standin.appKey. Port 0 = any free
 * port; tests start it in-process with {@link #start(int, int, String)} and read the ports.
 */
public class StandInServer {
    /** the app key the client signs requests with (TioHttpClient.APP_KEY as the app sets it) */
    public static final String DEFAULT_APP_KEY = "YOUR_APP_KEY";

    private final ServerState state = new ServerState();
    private HttpServer http;
    private ImServer im;
    private int tcpPort;

    public static StandInServer start(int httpPort, int tcpPort, String appKey) throws IOException {
        StandInServer s = new StandInServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpApi api = new HttpApi(s.state, appKey);
        s.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        s.http.createContext("/", api::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        ServerSocket socket = new ServerSocket(tcpPort, 50, loopback);
        s.tcpPort = socket.getLocalPort();
        s.im = new ImServer(s.state, socket);
        return s;
    }

    public ServerState getState() {
        return state;
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getTcpPort() {
        return tcpPort;
    }

    /** the base URL the client's settings point at */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getHttpPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        im.close();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("standin.http.port", 8080);
        int tcpPort = Integer.getInteger("standin.tcp.port", 55666);
        String appKey = System.getProperty("standin.appKey", DEFAULT_APP_KEY);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--http".equals(args[i])) {
                httpPort = Integer.parseInt(args[i + 1]);
            } else if ("--tcp".equals(args[i])) {
                tcpPort = Integer.parseInt(args[i + 1]);
            } else if ("--app-key".equals(args[i])) {
                appKey = args[i + 1];
            }
        }
        StandInServer s = start(httpPort, tcpPort, appKey);
        System.out.println("stand-in servers: HTTP " + s.getBaseUrl() + ", TCP 127.0.0.1:" + s.getTcpPort());
        Thread.currentThread().join();
    }
}
