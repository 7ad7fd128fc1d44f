/*
 * Holds one immutable route for an API base URL: the origin URL the caller asked for, the URL
 * actually connected to, an optional Host header value and a type tag. A direct route connects to
 * its own origin with no Host header, while proxy routes carry whatever values the provider
 * supplies.
 */
package com.nortanex.httpclient.route;

import android.text.TextUtils;

/**
 * API 访问路由信息。
 */
public class ApiRoute {
    public static final String TYPE_DIRECT = "DIRECT";
    public static final String TYPE_YXD = "YXD";

    private final String type;
    private final String originUrl;
    private final String connectUrl;
    private final String hostHeader;

    private ApiRoute(String type, String originUrl, String connectUrl, String hostHeader) {
        this.type = type;
        this.originUrl = originUrl;
        this.connectUrl = connectUrl;
        this.hostHeader = hostHeader;
    }

    public static ApiRoute direct(String originUrl) {
        // A direct route reuses originUrl as connectUrl, so getConnectUrl returns the origin.
        return new ApiRoute(TYPE_DIRECT, originUrl, originUrl, null);
    }

    public static ApiRoute proxy(String type, String originUrl, String connectUrl, String hostHeader) {
        return new ApiRoute(type, originUrl, connectUrl, hostHeader);
    }

    public String getType() {
        return type;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public String getHostHeader() {
        return hostHeader;
    }

    /**
     * Decides by the type tag only, so a route built through proxy with type DIRECT also counts as
     * direct.
     */
    public boolean isDirect() {
        return TYPE_DIRECT.equals(type);
    }

    public boolean hasHostHeader() {
        return !TextUtils.isEmpty(hostHeader);
    }

    @Override
    public String toString() {
        // Returns the connect URL rather than the origin, so logged routes show where the request
        // went.
        return connectUrl;
    }
}
