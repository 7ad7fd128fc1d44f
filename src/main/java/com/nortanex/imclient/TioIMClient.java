package com.nortanex.imclient;

import android.util.Log;

import com.nortanex.imclient.client.IMCallback;
import com.nortanex.imclient.client.IMClient;
import com.nortanex.imclient.client.IMState;
import com.nortanex.imclient.client.TcpRouteProviders;
import com.nortanex.imclient.engine.JsonEngine;
import com.nortanex.imclient.engine.TioJsonEngine;
import com.nortanex.imclient.event.TcpReadFailedEvent;
import com.nortanex.imclient.http.NetworkStatusMonitor;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf;
import com.nortanex.imclient.model.body.wx.WxHandshakeResp;
import com.nortanex.imclient.model.body.wx.WxUserOperNtf;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketBuilder;
import com.nortanex.imclient.tool.SocketNoticeReconnect;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's IM socket: connects to the configured ip:port, handshakes with the stored handshake,
 * keeps the link alive with heartbeats, reconnects after the link drops, sends packets and hands
 * each received body to TioData, TioConnState and the event engine's subscribers.
 */
public class TioIMClient implements IMCallback<TioPacket> {
    private static final String TAG = "TioIMClient";
    /**
     * Heartbeat period after the handshake; no frame read for three periods drops the link.
     */
    public static long HEARTBEAT_INTERVAL_MS = 30_000L;
    /**
     * Wait before reconnecting a link that dropped without disconnect().
     */
    public static long RECONNECT_DELAY_MS = 2_000L;

    private final JsonEngine jsonEngine = new TioJsonEngine();
    private final EventBus eventEngine = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TioIMClient.Timer");
        thread.setDaemon(true);
        return thread;
    });

    private volatile IMClient config;
    private volatile TioHandshake handshake;
    private volatile boolean isHandshake;
    private volatile boolean userDisconnected;
    private volatile boolean appOnForeground;
    private volatile boolean autoDisconnectOnAppBackground = true;
    private volatile boolean internetValidated = true;
    private volatile long lastReadTime;
    private ScheduledFuture<?> heartbeatTask;
    private ScheduledFuture<?> reconnectTask;
    private NetworkStatusMonitor.NetworkStatusCallback networkCallback;

    private static final class SingleTon {
        private static final TioIMClient INSTANCE = new TioIMClient();
    }

    public static TioIMClient getInstance() {
        return SingleTon.INSTANCE;
    }

    public JsonEngine getJsonEngine() {
        return jsonEngine;
    }

    public EventBus getEventEngine() {
        return eventEngine;
    }

    /**
     * Sets the address, connect timeout and TLS of the next connect; the current link, if any, is
     * closed, unless it is up (handshake done) to this same address: the callers configure before
     * they look at the link, and a link closed and opened again loses the notices sent meanwhile.
     */
    public synchronized TioIMClient setScoketConfig(String ip, int port, long connectTimeout, boolean ssl) {
        IMClient old = config;
        if (isHandshake() && old.getSocketInfo().ip.equals(ip) && old.getSocketInfo().port == port) {
            return this;
        }
        if (old != null) {
            old.unregisterCallback(this);
            old.release();
            onLinkDown();
        }
        isHandshake = false;
        config = new IMClient(ip, port, connectTimeout, ssl);
        config.registerCallback(this);
        return this;
    }

    public IMClient getConfig() {
        return config;
    }

    /**
     * Points the next connect at ip:port, keeping timeout and TLS.
     */
    public synchronized void resetScoketConfig(String ip, int port) {
        IMClient current = config;
        if (current == null) {
            setScoketConfig(ip, port, 15_000L, false);
        } else {
            current.setAddress(ip, port);
        }
    }

    public void setHandshake(TioHandshake handshake) {
        this.handshake = handshake;
    }

    public TioHandshake getHandshake() {
        return handshake;
    }

    public void connect() {
        IMClient current = config;
        if (current == null) {
            SocketNoticeReconnect.setSocketNotice("IMConfig is null, ReconnectSocket");
            return;
        }
        userDisconnected = false;
        current.connect();
    }

    public void disconnect() {
        userDisconnected = true;
        cancelReconnect();
        IMClient current = config;
        if (current != null) {
            current.disconnect();
        }
        onLinkDown();
    }

    public boolean sendPacket(TioPacket packet) {
        IMClient current = config;
        return packet != null && current != null && current.sendPacket(packet);
    }

    public IMState getState() {
        IMClient current = config;
        return current == null ? null : current.getState();
    }

    public boolean isConnected() {
        IMClient current = config;
        return current != null && current.isConnected();
    }

    public boolean isHandshake() {
        return isHandshake && isConnected();
    }

    public String getRemoteIP() {
        IMClient current = config;
        return current == null ? null : current.getSocketInfo().ip;
    }

    public int getRemotePort() {
        IMClient current = config;
        return current == null ? 0 : current.getSocketInfo().port;
    }

    public boolean getAppOnForeground() {
        return appOnForeground;
    }

    /**
     * Going to the background drops the link unless setAutoDisconnectOnAppBackground(false).
     */
    public void setAppOnForeground(boolean appOnForeground) {
        this.appOnForeground = appOnForeground;
        if (!appOnForeground && autoDisconnectOnAppBackground) {
            disconnect();
        }
    }

    public void setAutoDisconnectOnAppBackground(boolean autoDisconnect) {
        this.autoDisconnectOnAppBackground = autoDisconnect;
    }

    public boolean getInternetValidated() {
        return internetValidated;
    }

    /**
     * Starts watching the network (once) and re-reads its state into TioConnState.
     */
    public synchronized void refreshNetworkState() {
        if (networkCallback == null) {
            networkCallback = (isReachable, networkType, subNetworkType) -> {
                internetValidated = isReachable;
                TioConnState.updateNetworkConnected(isReachable);
            };
            NetworkStatusMonitor.getInstance().addStatusCallback(networkCallback);
        } else {
            NetworkStatusMonitor.getInstance().refreshCurrentNetworkStatus();
        }
    }

    // IMCallback ----------------------------------------------------------------------------------

    @Override
    public void onStateChanged(IMState state) {
        if (state == IMState.CONNECTED) {
            lastReadTime = System.currentTimeMillis();
            TioHandshake current = handshake;
            if (current != null && current.getPacket() != null) {
                sendPacket(current.getPacket());
            }
        } else if (state == IMState.DISCONNECTED) {
            onLinkDown();
            if (!userDisconnected) {
                scheduleReconnect();
            }
        }
    }

    @Override
    public void onException(Exception e) {
        TcpReadFailedEvent event = new TcpReadFailedEvent();
        event.badHost = getRemoteIP() + ":" + getRemotePort();
        event.isException = true;
        eventEngine.post(event);
    }

    @Override
    public void onReceived(TioPacket packet) {
        lastReadTime = System.currentTimeMillis();
        Object body = packet.getBody();
        if (body == null) {
            return;
        }
        switch (packet.getCommand()) {
            case 600:
                onHandshakeResp((WxHandshakeResp) body);
                break;
            case 603:
                TioData.INSTANCE.postFriendChat((WxFriendChatNtf) body);
                break;
            case 605:
                TioData.INSTANCE.postFriendMsg((WxFriendMsgResp) body);
                break;
            case 625:
                TioData.INSTANCE.postFriendMsgSync((WxFriendMsgResp) body);
                break;
            case 633:
                TioData.INSTANCE.postFriendSeqSync((WxFriendMsgResp) body);
                break;
            case 607:
                TioData.INSTANCE.postGroupChat((WxGroupChatNtf) body);
                break;
            case 627:
                TioData.INSTANCE.postGroupMsgSync((WxGroupMsgResp) body);
                break;
            case 631:
                TioData.INSTANCE.postGroupSeqSync((WxGroupMsgResp) body);
                break;
            case 629:
                TioData.INSTANCE.postGroupMemberSync((WxGroupMemberSyncResp) body);
                break;
            case 700:
                TioData.INSTANCE.postUserOper((WxUserOperNtf) body);
                break;
            case 701:
                TioData.INSTANCE.postFriendError((WxFriendErrorNtf) body);
                break;
            case 750:
                TioData.INSTANCE.postGroupOper((WxGroupOperNtf) body);
                break;
            default:
                break;
        }
        eventEngine.post(body);
    }

    private void onHandshakeResp(WxHandshakeResp resp) {
        if (resp.login) {
            isHandshake = true;
            TcpRouteProviders.onHandshakeSuccess();
            TioConnState.updateTcpConnected(true);
            startHeartbeat();
        } else {
            Log.e(TAG, "handshake refused: " + resp.msg);
        }
        TioData.INSTANCE.postHandshake(resp);
    }

    // heartbeat and reconnect ---------------------------------------------------------------------

    private synchronized void startHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
        }
        heartbeatTask = scheduler.scheduleWithFixedDelay(() -> {
            IMClient current = config;
            if (current == null || !current.isConnected()) {
                return;
            }
            if (System.currentTimeMillis() - lastReadTime > 3 * HEARTBEAT_INTERVAL_MS) {
                Log.e(TAG, "heartbeat timeout, drop the link");
                current.closeTempSocket();
                return;
            }
            current.sendPacket(TioPacketBuilder.getHeartbeatReq());
        }, HEARTBEAT_INTERVAL_MS, HEARTBEAT_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void onLinkDown() {
        isHandshake = false;
        if (heartbeatTask != null) {
            heartbeatTask.cancel(false);
            heartbeatTask = null;
        }
        TioConnState.updateTcpConnected(false);
    }

    private synchronized void scheduleReconnect() {
        cancelReconnect();
        reconnectTask = scheduler.schedule(() -> {
            if (!userDisconnected) {
                connect();
            }
        }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void cancelReconnect() {
        if (reconnectTask != null) {
            reconnectTask.cancel(false);
            reconnectTask = null;
        }
    }
}
