/*
 * Decides for each request whether an API URL should be rewritten to go through the Yxd endpoint
 * configured in YxdPlanConfig, and probes that endpoint's health. resolveRoute returns null,
 * meaning a direct connection, unless all of these hold: the provider and YxdRouteSwitch are on,
 * the configured host and port are usable, ApiRouteHealthState allows the route, and the SDK has
 * started. When all hold, it swaps the scheme, host and port and keeps the path and query. When
 * the SDK is not running, scheduleStartSdk starts it in the background, and checkingMap makes sure
 * only one start task is pending at a time. checkApiHealth is a blocking call that starts the SDK
 * synchronously, requests a health path and records the outcome in ApiRouteHealthState.
 */
package com.lanrafen.chat.security;

import android.text.TextUtils;

import com.lanrafen.chat.feature.maintenance.MaintenanceManager;
import com.lanrafen.chat.http.ApiRouteHealthState;
import com.nortanex.httpclient.route.ApiRoute;
import com.nortanex.httpclient.route.ApiRouteProvider;
import com.nortanex.httpclient.thread.ScheduledThreadPool;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Singleton: every caller shares INSTANCE, so the enabled switch and the start guard are
 * process-wide.
 */
public class YxdApiRouteProvider implements ApiRouteProvider {

    private static final String START_KEY = "YXD_API";
    private static final YxdApiRouteProvider INSTANCE = new YxdApiRouteProvider();

    /**
     * Written by setEnabled and read without locking by resolveRoute, prewarm and checkApiHealth;
     * volatile makes a change visible to other threads.
     */
    private volatile boolean enabled = true;
    /**
     * Used as a set with the single key START_KEY; while the key is present, a background SDK
     * start is pending or running.
     */
    private final ConcurrentHashMap<String, Boolean> checkingMap = new ConcurrentHashMap<>();
    /**
     * A dedicated client with 5-second connect, read and write limits, so an unreachable endpoint
     * fails the health probe quickly instead of hanging.
     */
    private final OkHttpClient healthClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build();

    private YxdApiRouteProvider() {
    }

    public static YxdApiRouteProvider getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts the SDK ahead of time so early requests can be routed; the URL argument is not read.
     */
    public void prewarm(String originalUrl) {
        if (enabled && YxdRouteSwitch.useYxd()) {
            scheduleStartSdk();
        }
    }

    @Override
    public ApiRoute resolveRoute(String originalUrl) {
        if (!enabled || !YxdRouteSwitch.useYxd() || TextUtils.isEmpty(originalUrl)) {
            return null;
        }

        String apiHost = YxdPlanConfig.getApiHost();
        int apiPort = YxdPlanConfig.getApiPort();

        // An empty host or a non-positive port, which is what parseAddress yields for bad input,
        // marks the route unhealthy and sends this request directly.
        if (TextUtils.isEmpty(apiHost) || apiPort <= 0) {
            ApiRouteHealthState.setYxdApiHealthy(false);
            return null;
        }

        HttpUrl original = HttpUrl.parse(originalUrl);
        if (original == null) {
            return null;
        }

        // Leaves URLs that already point at the configured host and port untouched, so an already
        // routed URL or the health probe is never rewritten again.
        if (isYxdLocalUrl(original, apiHost, apiPort)) {
            return null;
        }

        if (!ApiRouteHealthState.canUseYxdApi()) {
            YxdLogger.d("游戏盾API：健康检测未通过，本次使用自己的API域名直连");
            return null;
        }

        // SDK not running yet: mark the route unhealthy, queue a background start, and send this
        // request directly; later calls can be routed once the start succeeds and health allows
        // it.
        if (!YxdSdkManager.isStarted()) {
            ApiRouteHealthState.setYxdApiHealthy(false);
            scheduleStartSdk();
            YxdLogger.d("游戏盾API：SDK启动中，本次使用自己的API域名直连");
            return null;
        }

        HttpUrl proxied = original.newBuilder()
                .scheme("http")
                .host(apiHost)
                .port(apiPort)
                .build();

        YxdLogger.d("游戏盾API：线路地址=" + apiHost + ":" + apiPort);
        return ApiRoute.proxy("YXD", originalUrl, proxied.toString(), null);
    }

    @Override
    public void onRouteFailure(String originalUrl, String routeUrl, Throwable t) {
    }

    @Override
    public void onRouteResponse(String originalUrl, String routeUrl, int statusCode) {
    }

    /**
     * Blocking; it may start the SDK and then makes a synchronous HTTP call, so it must run off
     * the main thread. It returns true only if the SDK started, the URL could be built, and
     * isValidApiHealthResponse accepts the reply; every exit path writes a result to
     * ApiRouteHealthState.
     */
    public boolean checkApiHealth() {
        if (!enabled || !YxdRouteSwitch.useYxd()) {
            ApiRouteHealthState.setYxdApiHealthy(false);
            return false;
        }

        if (YxdSdkManager.ensureStarted() == null) {
            ApiRouteHealthState.setYxdApiHealthy(false);
            return false;
        }

        String url = buildYxdUrl("/api/registerExt/health.tio_x");
        if (TextUtils.isEmpty(url)) {
            ApiRouteHealthState.setYxdApiHealthy(false);
            return false;
        }

        Request request = new Request.Builder()
                .url(url)
                .header("p_is_android", "1")
                .build();

        YxdLogger.d("游戏盾API健康检测：url=" + url);
        boolean healthy = false;
        // try-with-resources closes the response even when reading or parsing the body throws.
        try (Response response = healthClient.newCall(request).execute()) {
            healthy = isValidApiHealthResponse(response);
            if (healthy) {
                // A healthy API also triggers an asynchronous recovery attempt on the TCP route
                // provider.
                YxdTcpRouteProvider.getInstance().tryRecoverAsync();
            }
        } catch (Throwable t) {
            ApiRouteHealthState.setYxdApiHealthy(healthy);
            return false;
        }
        ApiRouteHealthState.setYxdApiHealthy(healthy);
        return healthy;
    }

    /**
     * Queues at most one SDK start: putIfAbsent fails for any second caller while the first start
     * is pending. The key is removed on every exit path (no executor, task finished, or submit
     * threw), so a later call can try again.
     */
    private void scheduleStartSdk() {
        if (YxdSdkManager.isStarted()) {
            return;
        }
        if (checkingMap.putIfAbsent(START_KEY, Boolean.TRUE) != null) {
            return;
        }

        try {
            ScheduledThreadPoolExecutor pool = ScheduledThreadPool.getExecutor();
            if (pool == null) {
                checkingMap.remove(START_KEY);
                return;
            }
            // Runs ensureStarted off the caller's thread; the finally block clears the guard
            // whether the start succeeds, fails or throws.
            pool.execute(() -> {
                try {
                    if (YxdSdkManager.ensureStarted() == null) {
                        YxdLogger.d("游戏盾API：SDK启动失败，等待下次健康检测确认");
                    } else {
                        YxdLogger.d("游戏盾API：SDK已启动，后续请求优先使用游戏盾API");
                    }
                } finally {
                    checkingMap.remove(START_KEY);
                }
            });
        } catch (Throwable t) {
            checkingMap.remove(START_KEY);
            YxdLogger.d("游戏盾API：SDK启动异常，等待下次健康检测确认，原因=" + t.getMessage());
        }
    }

    /**
     * Compares the host text exactly and the effective port; HttpUrl reports the scheme's default
     * port when the URL has no explicit port.
     */
    private boolean isYxdLocalUrl(HttpUrl url, String apiHost, int apiPort) {
        return apiHost.equals(url.host()) && url.port() == apiPort;
    }

    /**
     * Returns an empty string when the config is unusable, which checkApiHealth treats as failure.
     * The path is trimmed and given a leading slash: "health" becomes "/health", and null or blank
     * becomes "/".
     */
    private String buildYxdUrl(String path) {
        String apiHost = YxdPlanConfig.getApiHost();
        int apiPort = YxdPlanConfig.getApiPort();
        if (TextUtils.isEmpty(apiHost) || apiPort <= 0) {
            return "";
        }
        String normalizedPath = path == null ? "" : path.trim();
        if (TextUtils.isEmpty(normalizedPath)) {
            normalizedPath = "/";
        } else if (!normalizedPath.startsWith("/")) {
            normalizedPath = "/" + normalizedPath;
        }
        return "http://" + apiHost + ":" + apiPort + normalizedPath;
    }

    /**
     * Accepts only a successful response whose body parses as a JSON object containing both "ok"
     * and "data". A code of 410006 shows the maintenance screen with the msg text and counts as
     * unhealthy; a body that cannot be parsed also counts as unhealthy.
     */
    private boolean isValidApiHealthResponse(Response response) throws IOException {
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("code", 0) == 410006) {
                MaintenanceManager.show(json.optString("msg"));
                return false;
            }
            return json.has("ok") && json.has("data");
        } catch (Throwable t) {
            return false;
        }
    }
}
