/*
 * Starts the IM socket connection for the logged-in user and reports the outcome through a
 * callback. connectSocket checks for an existing connection, then the auth token, then the saved
 * socket address, and only then calls realConnectSocket. realConnectSocket configures the client,
 * attaches a handshake from createHandshake and calls connect. Its 0/1/2 result is mapped to a
 * ConnectResp value. Connection state lives in the TioIMClient singleton and in preferences, and
 * the presenter itself has no fields.
 */
package com.lanrafen.chat.mvp.socket;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.TioApplication;
import com.nortanex.androidutils.tools.TioLogger;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.interceptor.HeaderInterceptor;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacketBuilder;
import com.nortanex.imclient.prefernces.IMPreferences;

public class SocketPresenter {
    /**
     * The holder class is initialized by the JVM on the first call, so the instance is created
     * lazily and only once.
     */
    public static SocketPresenter getInstance() {
        return SingleTon.INSTANCE;
    }

    public static final class SingleTon {
        private static final SocketPresenter INSTANCE = new SocketPresenter();
    }

    /**
     * Every path calls the callback at most once and then returns, and a null callback is accepted
     * on every path.
     */
    public void connectSocket(SocketContract.ConnectCallback callback) {
        // getState() is checked for null before isConnected(), so a client that was never
        // configured counts as not connected.
        if (TioIMClient.getInstance().getState() != null && TioIMClient.getInstance().isConnected()) {// 已经连接
            TioLogger.i("SocketPresenter.connectSocket() --> already connect");
            if (callback != null) {
                callback.onConnectSocketResp(SocketContract.Presenter.ConnectResp.AlreadyConnect, StringUtils.getString(R.string.j1117));
            }
            return;
        }

        // 1. 获取用户 token
        String token = PreferencesUtils.getAuthToken();
        // 未登录
        if (TextUtils.isEmpty(token)) {
            TioLogger.i("SocketPresenter.connectSocket() --> Token or CurrUserInfo is null or empty too");
            if (callback != null) {
                callback.onConnectSocketResp(SocketContract.Presenter.ConnectResp.UnLogin, StringUtils.getString(R.string.j433));
            }
            return;
        }

        // 2. 获取本地保存的 socket ip 和 port
        String ipStr = HttpPreferences.getSocketIp();
        int port = HttpPreferences.getSocketPort();
        // Only a stored value of 1 enables SSL, so the default of 2 and any other value give a
        // plain connection.
        int sslMode = HttpPreferences.getInt("t_socket_ssl", 2);
        // A port of 0 is treated as unset and replaced by the fixed default.
        if (port == 0) {
            port = 55666;
        }

        // 如果 IP 为空，则不再连接
        if (TextUtils.isEmpty(ipStr)) {
            imServerNull(callback);
            return;
        }

        // 1.已经取得Token 2.已经取得socket ip和port 3.传递所有返回信息，进行聊天系统登录
        // look: 打开socket通道
        TioApplication.flag = true;
        // The timeout is 1000*15 = 15000 ms, and the flag is set before the attempt whatever its
        // result.
        int connectState = realConnectSocket(ipStr, port, sslMode==1, token, 1000*15);
        if (connectState == 2) {
            if (callback != null) {
                callback.onConnectSocketResp(SocketContract.Presenter.ConnectResp.ConnectSuccess, StringUtils.getString(R.string.j1225));
            }

        } else if (connectState == 1) {
            if (callback != null) {
                callback.onConnectSocketResp(SocketContract.Presenter.ConnectResp.AlreadyConnect, "");
            }

        } else {
            imServerNull(callback);
        }
    }

    /**
     * Shared failure path: shows a short toast, then reports ImServerNull.
     */
    private void imServerNull(SocketContract.ConnectCallback callback) {
        TioLogger.i("SocketPresenter.connectSocket().ipStr --> ImServer null");
        TioToast.showShort(R.string.j520);
        if (callback != null) {
            callback.onConnectSocketResp(SocketContract.Presenter.ConnectResp.ImServerNull, StringUtils.getString(R.string.j1115));
        }
    }

    // Tip   : 返回 0 时，未连接， 返回 1 时，已连接， 返回 2 时，已发起连接
    private int realConnectSocket(String ipStr, int port, boolean isSSLEnable, final String token, long socketConnectTimeout) {
        if (TioIMClient.getInstance().getState() != null && TioIMClient.getInstance().isConnected()) {// 已经连接
            return 1;
        }
        String handShakeKey = IMPreferences.getHandShakeKey();
        if (TextUtils.isEmpty(handShakeKey)) {
        }
        // setScoketConfig returns the client itself, so a null getConfig() is the only failure
        // this method detects.
        if (TioIMClient.getInstance().setScoketConfig(ipStr, port, socketConnectTimeout, isSSLEnable).getConfig() == null) {
            return 0;
        }
        // The handshake is set before connect() so it is in place when the connection opens.
        TioIMClient.getInstance().setHandshake(createHandshake());
        TioIMClient.getInstance().connect();
        TioLogger.i("connectSocket --> connect success，长连接 握手 成功");
        // 2 is returned as soon as connect() returns; the log line is written at that point too.
        return 2;
    }

    /**
     * Reads the token from preferences again rather than taking it as a parameter. A null stored
     * key falls back to the fixed key, while an empty key passes through unchanged. The cid comes
     * from the static HeaderInterceptor field, and the push info is always empty.
     */
    public TioHandshake createHandshake() {
        String handShakeKey = IMPreferences.getHandShakeKey();
        if (handShakeKey == null) {
            handShakeKey = "xcl0xc";
        }
        return new TioHandshake.Builder(PreferencesUtils.getAuthToken(), handShakeKey, TioPacketBuilder.HANDSHAKE_REQ)
                .setCid(HeaderInterceptor.cid)
                .setJpushinfo("")
                .build();
    }
}
