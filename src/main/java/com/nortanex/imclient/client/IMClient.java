package com.nortanex.imclient.client;

import android.util.Log;

import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketDecoder;
import com.nortanex.imclient.packet.TioPacketEncoder;
import com.nortanex.imclient.packet.TioPacketReceiver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One IM link to ip:port: opens the socket (TLS when ssl), reads frames on its own thread, writes
 * packets, and tells its callbacks about state, packets and the failure that dropped the link.
 */
public class IMClient implements IMOperation<TioPacket> {
    private static final String TAG = "IMClient";

    private volatile SocketInfo socketInfo;
    private volatile long connectTimeout;
    private volatile boolean ssl;
    private final List<IMCallback<TioPacket>> callbacks = new CopyOnWriteArrayList<>();
    private volatile Delegate delegate;

    public IMClient(String ip, int port, long connectTimeout, boolean ssl) {
        this.socketInfo = new SocketInfo(ip, port, null);
        this.connectTimeout = connectTimeout;
        this.ssl = ssl;
    }

    public SocketInfo getSocketInfo() {
        return socketInfo;
    }

    public void setAddress(String ip, int port) {
        this.socketInfo = new SocketInfo(ip, port, null);
    }

    /**
     * Starts a new link unless one is connecting or connected.
     */
    @Override
    public synchronized void connect() {
        Delegate current = delegate;
        if (current != null && current.getState() != IMState.DISCONNECTED) {
            return;
        }
        delegate = new Delegate(socketInfo);
        delegate.connect();
    }

    @Override
    public synchronized void disconnect() {
        if (delegate != null) {
            delegate.disconnect();
        }
    }

    @Override
    public synchronized void release() {
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
    }

    @Override
    public void releaseConfig() {
        release();
        callbacks.clear();
    }

    /**
     * Drops the current link as a failure, so the owner's reconnect takes over.
     */
    @Override
    public synchronized void closeTempSocket() {
        if (delegate != null) {
            delegate.disTempConnect();
        }
    }

    @Override
    public void registerCallback(IMCallback<TioPacket> imCallback) {
        if (imCallback != null && !callbacks.contains(imCallback)) {
            callbacks.add(imCallback);
        }
    }

    @Override
    public void unregisterCallback(IMCallback<TioPacket> imCallback) {
        callbacks.remove(imCallback);
    }

    @Override
    public boolean isConnected() {
        return getState() == IMState.CONNECTED;
    }

    @Override
    public IMState getState() {
        Delegate current = delegate;
        return current == null ? IMState.DISCONNECTED : current.getState();
    }

    @Override
    public Exception getException() {
        Delegate current = delegate;
        return current == null ? null : current.getException();
    }

    @Override
    public boolean sendPacket(TioPacket packet) {
        Delegate current = delegate;
        return current != null && current.sendPacket(packet);
    }

    private void notifyState(Delegate from, IMState state) {
        if (from != delegate) {
            return;
        }
        for (IMCallback<TioPacket> callback : callbacks) {
            callback.onStateChanged(state);
        }
    }

    /**
     * The socket of one connect attempt and its reader thread.
     */
    private class Delegate implements DelegateOperation<TioPacket> {
        private final SocketInfo info;
        private volatile IMState state = IMState.DISCONNECTED;
        private volatile Exception exception;
        private volatile Socket socket;
        private volatile OutputStream out;
        private volatile boolean closed;
        private volatile TcpRoute route;

        Delegate(SocketInfo info) {
            this.info = info;
        }

        @Override
        public void connect() throws NullPointerException {
            if (info == null || info.ip == null) {
                throw new NullPointerException("IM socket address is null");
            }
            state = IMState.CONNECTING;
            notifyState(this, state);
            Thread thread = new Thread(this::run, "TioIMClient.Reader");
            thread.setDaemon(true);
            thread.start();
        }

        private void run() {
            route = TcpRouteProviders.resolveRoute(info.ip, info.port, false);
            try {
                InetSocketAddress address = new InetSocketAddress(route.getConnectIp(), route.getConnectPort());
                info.address = address;
                Socket s = new Socket();
                socket = s;
                s.setTcpNoDelay(true);
                s.connect(address, (int) connectTimeout);
                if (ssl) {
                    SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                            .createSocket(s, info.ip, info.port, true);
                    socket = tls;
                    tls.startHandshake();
                    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(info.ip, tls.getSession())) {
                        throw new SSLPeerUnverifiedException("IM server certificate does not match " + info.ip);
                    }
                    s = tls;
                }
                if (closed) {
                    s.close();
                    return;
                }
                out = s.getOutputStream();
            } catch (Exception e) {
                if (closed) {
                    return;
                }
                TcpRouteProviders.onSocketConnectFailure(route, e);
                fail(e);
                return;
            }
            TcpRouteProviders.onSocketConnected(route);
            state = IMState.CONNECTED;
            notifyState(this, state);
            TioPacketReceiver receiver = new TioPacketReceiver();
            TioPacketDecoder decoder = new TioPacketDecoder();
            try {
                InputStream in = socket.getInputStream();
                while (!closed) {
                    ByteBuffer buffer = receiver.getPacketBuffer(in);
                    if (buffer == null) {
                        throw new java.io.IOException("IM socket read failed");
                    }
                    TioPacket packet = decoder.decode(buffer);
                    if (packet == null || delegate != this) {
                        continue;
                    }
                    for (IMCallback<TioPacket> callback : callbacks) {
                        callback.onReceived(packet);
                    }
                }
            } catch (Exception e) {
                if (!closed) {
                    fail(e);
                }
            }
        }

        private void fail(Exception e) {
            Log.e(TAG, "IM link to " + info.ip + ":" + info.port + " failed: " + e.getMessage());
            exception = e;
            closeSocket();
            TcpRouteProviders.onDisconnectedBeforeHandshake(e);
            if (delegate == this) {
                for (IMCallback<TioPacket> callback : callbacks) {
                    callback.onException(e);
                }
            }
            notifyState(this, IMState.DISCONNECTED);
        }

        private void closeSocket() {
            state = IMState.DISCONNECTED;
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void disTempConnect() {
            Socket s = socket;
            if (s != null) {
                try {
                    // The reader sees the closed socket and reports the failure.
                    s.close();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void disconnect() {
            closed = true;
            closeSocket();
            notifyState(this, IMState.DISCONNECTED);
        }

        @Override
        public void release() {
            disconnect();
        }

        @Override
        public IMState getState() {
            return state;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public boolean sendPacket(TioPacket packet) {
            OutputStream stream = out;
            if (state != IMState.CONNECTED || stream == null) {
                return false;
            }
            try {
                ByteBuffer buffer = new TioPacketEncoder().encode(packet);
                if (buffer == null) {
                    return false;
                }
                synchronized (this) {
                    stream.write(buffer.array());
                    stream.flush();
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "sendPacket(): " + e.getMessage());
                disTempConnect();
                return false;
            }
        }
    }
}
