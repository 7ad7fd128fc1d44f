/*
 * Static hub that chooses the TCP route for a connection and tracks the route in use, passing
 * outcomes to a pluggable TcpRouteProvider. resolveRoute falls back to a direct route when the
 * provider is absent, throws, or returns an unusable route. Callers report onSocketConnected and
 * then either onHandshakeSuccess or onDisconnectedBeforeHandshake; together these decide whether
 * the provider hears of success or failure. Direct routes are never reported to it.
 */
package com.nortanex.imclient.client;

import android.text.TextUtils;
import android.util.Log;

import com.nortanex.imclient.utils.LoggerUtils;

public final class TcpRouteProviders {

    private static final String TAG = "TcpRouteProviders";
    private static final String YXD_LOG_TAG = "YXD_DEBUG";

    /**
     * Volatile so that setters and the connection thread see the latest values; each method copies
     * them into locals before its null checks.
     */
    private static volatile TcpRouteProvider provider;
    private static volatile TcpRoute activeRoute;
    private static volatile boolean activeRouteHandshaked;

    private TcpRouteProviders() {
    }

    public static void setProvider(TcpRouteProvider tcpRouteProvider) {
        provider = tcpRouteProvider;
    }

    public static TcpRoute resolveRoute(String ip, int port, boolean temp) {
        TcpRoute directRoute = TcpRoute.direct(ip, port);
        TcpRouteProvider tcpRouteProvider = provider;
        if (tcpRouteProvider == null) {
            LoggerUtils.i(YXD_LOG_TAG, "TCP路由：没有游戏盾路由提供者，使用自己的socket直连，地址=" + ip + ":" + port);
            return directRoute;
        }
        try {
            TcpRoute route = tcpRouteProvider.resolveRoute(ip, port, temp);
            // A route is usable only with a non-empty connect ip and a positive port; a port of 0,
            // for example, falls back to the direct route.
            if (route == null
                    || TextUtils.isEmpty(route.getConnectIp())
                    || route.getConnectPort() <= 0) {
                LoggerUtils.i(YXD_LOG_TAG, "TCP路由：游戏盾线路失败，获取自己ip池，地址=" + ip + ":" + port);
                return directRoute;
            }
            LoggerUtils.i(YXD_LOG_TAG, "TCP路由：游戏盾线路，连接地址=" + route.getConnectIp() + ":" + route.getConnectPort());
            return route;
        } catch (Exception e) {
            Log.e(TAG, "resolveRoute failed, use direct route", e);
            LoggerUtils.i(YXD_LOG_TAG, "TCP路由：解析游戏盾线路异常，使用自己的socket直连，地址=" + ip + ":" + port + "，错误=" + e.getMessage());
            return directRoute;
        }
    }

    public static void onSocketConnected(TcpRoute route) {
        activeRoute = route;
        // A fresh socket starts unhandshaked, so a disconnect before the handshake counts as a
        // route failure.
        activeRouteHandshaked = false;
        LoggerUtils.i(YXD_LOG_TAG, "TCP路由：连接成功，等待业务握手");
    }

    public static boolean isActiveYxdRoute() {
        TcpRoute route = activeRoute;
        return route != null && TcpRoute.TYPE_YXD.equals(route.getType());
    }

    public static void onSocketConnectFailure(TcpRoute route, Exception e) {
        LoggerUtils.i(YXD_LOG_TAG, "TCP路由：Socket连接失败，route=" + route + "，错误=" + (e == null ? "null" : e.getMessage()));
        notifyRouteFailure(route, e);
    }

    public static void onHandshakeSuccess() {
        TcpRoute route = activeRoute;
        // The flag is set even when no route is active or no provider exists.
        activeRouteHandshaked = true;
        LoggerUtils.i(YXD_LOG_TAG, "TCP路由：收到业务握手成功，route=" + route);
        TcpRouteProvider tcpRouteProvider = provider;
        if (tcpRouteProvider != null && route != null && !route.isDirect()) {
            tcpRouteProvider.onRouteHandshakeSuccess(route);
        }
    }

    public static void onDisconnectedBeforeHandshake(Exception e) {
        TcpRoute route = activeRoute;
        // Only a route that never finished the handshake is blamed; after the handshake, a
        // disconnect just clears the state.
        if (route != null && !activeRouteHandshaked) {
            LoggerUtils.i(YXD_LOG_TAG, "TCP路由：业务握手前连接断开，线路失败");
            notifyRouteFailure(route, e);
        }
        // Cleared every time, so the same route is not reported twice.
        activeRoute = null;
        activeRouteHandshaked = false;
    }

    private static void notifyRouteFailure(TcpRoute route, Exception e) {
        TcpRouteProvider tcpRouteProvider = provider;
        // Null and direct routes are skipped, and a provider exception is logged and swallowed so
        // it cannot reach the caller.
        if (tcpRouteProvider != null && route != null && !route.isDirect()) {
            try {
                tcpRouteProvider.onRouteFailure(route, e);
            } catch (Exception ex) {
                Log.e(TAG, "notify route failure failed", ex);
            }
        }
    }
}
