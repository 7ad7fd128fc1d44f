/*
 * Tracks process-wide route health in static volatile fields: a flag for the yxd API, plus one
 * healthy base URL with its own flag. Base URLs are compared only after normalizing them, so
 * differently written copies of the same URL match. needFullCheck returns false while the yxd API
 * is healthy; otherwise it asks whether a base URL is confirmed healthy.
 */
package com.lanrafen.chat.http;

import android.text.TextUtils;

public final class ApiRouteHealthState {
    private static volatile boolean yxdApiHealthy;
    private static volatile boolean baseUrlHealthy;
    private static volatile String healthyBaseUrl = "";
    private static volatile String lastCheckedBaseUrl = "";

    private ApiRouteHealthState() {
    }

    public static void setYxdApiHealthy(boolean healthy) {
        yxdApiHealthy = healthy;
    }

    public static boolean canUseYxdApi() {
        return yxdApiHealthy;
    }

    /**
     * Synchronized so that reading healthyBaseUrl and writing both fields happen as one step,
     * while readers rely on volatile without locking.
     */
    public static synchronized void setBaseUrlHealthy(String baseUrl, boolean healthy) {
        String normalized = normalizeBaseUrl(baseUrl);
        lastCheckedBaseUrl = normalized;
        if (healthy) {
            healthyBaseUrl = normalized;
            // A null or blank URL reported healthy still leaves the flag false.
            baseUrlHealthy = !TextUtils.isEmpty(normalized);
        } else if (TextUtils.isEmpty(healthyBaseUrl) || TextUtils.equals(healthyBaseUrl, normalized)) {
            // A failed check only clears the state when no other URL is currently known to be healthy.
            baseUrlHealthy = false;
            healthyBaseUrl = "";
        }
    }

    public static boolean canUseBaseUrl(String baseUrl) {
        String normalized = normalizeBaseUrl(baseUrl);
        return baseUrlHealthy
                && !TextUtils.isEmpty(normalized)
                && TextUtils.equals(healthyBaseUrl, normalized);
    }

    public static boolean needFullCheck(String baseUrl) {
        if (canUseYxdApi()) {
            return false;
        }
        String normalized = normalizeBaseUrl(baseUrl);
        if (!TextUtils.isEmpty(normalized)) {
            return !canUseBaseUrl(normalized);
        }
        // With no URL given, a full check is needed unless some URL is healthy.
        return !baseUrlHealthy;
    }

    public static String getHealthyBaseUrl() {
        return healthyBaseUrl;
    }

    public static String getLastCheckedBaseUrl() {
        return lastCheckedBaseUrl;
    }

    private static String normalizeBaseUrl(String baseUrl) {
        if (baseUrl == null) {
            return "";
        }
        // Trims, then strips every trailing slash, so " a/b// " becomes "a/b".
        String normalized = baseUrl.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}
