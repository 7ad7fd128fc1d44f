/*
 * Wraps one process-wide ApiRouteProvider so that its callers never see it fail. resolveRoute
 * falls back to a direct route when there is no provider, an empty base URL, a null result or one
 * without a connect URL, or any throwable. The two notifications do nothing without a provider,
 * and they log and swallow anything the provider throws. The provider sits in a volatile field, so
 * setProvider on one thread is seen by the threads that resolve routes.
 */
package com.nortanex.httpclient.route;

import android.text.TextUtils;
import android.util.Log;

public final class ApiRouteProviders {

    private static final String TAG = "ApiRouteProviders";

    private static volatile ApiRouteProvider provider;

    private ApiRouteProviders() {
    }

    public static void setProvider(ApiRouteProvider provider) {
        ApiRouteProviders.provider = provider;
    }

    public static ApiRoute resolveRoute(String originBaseUrl) {
        ApiRoute directRoute = ApiRoute.direct(originBaseUrl);
        // Reads the volatile field once, so the null check and the call use the same provider even
        // if setProvider runs in between.
        ApiRouteProvider provider = ApiRouteProviders.provider;
        if (provider == null || TextUtils.isEmpty(originBaseUrl)) {
            return directRoute;
        }
        try {
            ApiRoute route = provider.resolveRoute(originBaseUrl);
            if (route == null || TextUtils.isEmpty(route.getConnectUrl())) {
                return directRoute;
            }
            return route;
        } catch (Throwable e) {
            Log.e(TAG, "resolve api route failed, use direct", e);
            return directRoute;
        }
    }

    public static void onRouteResponse(String originBaseUrl, String connectBaseUrl, int code) {
        ApiRouteProvider provider = ApiRouteProviders.provider;
        if (provider == null) {
            return;
        }
        try {
            provider.onRouteResponse(originBaseUrl, connectBaseUrl, code);
        } catch (Throwable e) {
            Log.e(TAG, "notify api route response failed", e);
        }
    }

    public static void onRouteFailure(String originBaseUrl, String connectBaseUrl, Throwable error) {
        ApiRouteProvider provider = ApiRouteProviders.provider;
        if (provider == null) {
            return;
        }
        try {
            provider.onRouteFailure(originBaseUrl, connectBaseUrl, error);
        } catch (Throwable e) {
            Log.e(TAG, "notify api route failure failed", e);
        }
    }
}
