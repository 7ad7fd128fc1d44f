/*
 * Picks resource-server base URLs for uploads and remembers which one worked.
 * getUploadResCandidates builds an ordered, deduplicated list of at most three bases: the saved
 * res URL first, then entries from the "app.res.ip" cache. buildUploadUrl joins a base with a
 * returned path, and markUploadResSuccess saves the working base as both res URL and emoji base.
 * Every URL passes through normalizeResUrl, so comparisons and joins see one form.
 */
package com.lanrafen.chat.mvp.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.preferences.HttpPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class ResUploadRouteManager {
    /**
     * The cap is enforced both in addCandidate and in the loop over cached URLs.
     */
    private static final int MAX_UPLOAD_RES_COUNT = 3;
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";

    private ResUploadRouteManager() {
    }

    static List<String> getUploadResCandidates() {
        List<String> candidates = new ArrayList<>();
        addCandidate(candidates, HttpPreferences.getResUrl());

        String resIpCache = HttpPreferences.getString("app.res.ip", "");
        List<String> cachedUrls = parseSavedResList(resIpCache);
        for (String cachedUrl : cachedUrls) {
            addCandidate(candidates, cachedUrl);
            // Stops reading the cache once the list is full; addCandidate would refuse further
            // entries anyway.
            if (candidates.size() >= MAX_UPLOAD_RES_COUNT) {
                break;
            }
        }
        return candidates;
    }

    static String buildUploadUrl(String resUrl, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        String normalizedPath = path.trim();
        if (normalizedPath.startsWith(HTTP) || normalizedPath.startsWith(HTTPS)) {
            return normalizedPath;
        }

        String base = normalizeResUrl(resUrl);
        if (TextUtils.isEmpty(base)) {
            return "";
        }

        boolean baseEndsWithSlash = base.endsWith("/");
        boolean pathStartsWithSlash = normalizedPath.startsWith("/");
        // normalizeResUrl strips only one trailing slash, so a base can still end with "/" (e.g.
        // "host//"), and the path's leading slash is dropped.
        if (baseEndsWithSlash && pathStartsWithSlash) {
            return base + normalizedPath.substring(1);
        }
        if (!baseEndsWithSlash && !pathStartsWithSlash) {
            return base + "/" + normalizedPath;
        }
        return base + normalizedPath;
    }

    static void markUploadResSuccess(String successResUrl) {
        // Empty input is ignored, so no preference is overwritten with an empty base.
        String normalize = normalizeResUrl(successResUrl);
        if (TextUtils.isEmpty(normalize)) {
            return;
        }
        HttpPreferences.saveResUrl(normalize);
        // 表情包直链基址同步为 resUrl
        HttpPreferences.saveDefgifBaseUrl(normalize);
    }

    /**
     * Duplicates are detected by exact equality of normalized strings, so the first occurrence
     * keeps its position.
     */
    private static void addCandidate(List<String> target, String resUrl) {
        if (target == null || target.size() >= MAX_UPLOAD_RES_COUNT) {
            return;
        }
        String normalized = normalizeResUrl(resUrl);
        if (TextUtils.isEmpty(normalized)) {
            return;
        }
        for (String existed : target) {
            if (normalized.equals(existed)) {
                return;
            }
        }
        target.add(normalized);
    }

    private static String normalizeResUrl(String resUrl) {
        if (TextUtils.isEmpty(resUrl)) {
            return "";
        }

        String value = resUrl.trim();
        if (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        if (!value.startsWith(HTTP) && !value.startsWith(HTTPS)) {
            return HTTPS + value;
        }
        return value;
    }

    /**
     * Accepts either a JSON string array or a comma-separated list, and items are not trimmed here
     * because normalizeResUrl trims them later.
     */
    private static List<String> parseSavedResList(String resIpCache) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(resIpCache)) {
            return urls;
        }

        String value = resIpCache.trim();
        if (TextUtils.isEmpty(value)) {
            return urls;
        }

        if (value.startsWith("[")) {
            try {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> parsed = new Gson().fromJson(value, type);
                if (parsed != null) {
                    urls.addAll(parsed);
                    return urls;
                }
            } catch (Exception ignore) {
            }
        }

        String[] split = value.split(",");
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                urls.add(item);
            }
        }
        return urls;
    }
}
