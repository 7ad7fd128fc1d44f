package com.nortanex.httpclient.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nortanex.httpclient.preferences.HttpPreferences;

import java.util.Locale;

public final class ResUrlManager {

    private ResUrlManager() {
    }

    public static String image(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String trimmedUrl = url.trim();
        if (TextUtils.isEmpty(trimmedUrl)) {
            return "";
        }
        // Checked before the local-path test so that an http or file URL is never prefixed again.
        if (isAbsoluteLoadableUrl(trimmedUrl)) {
            return trimmedUrl;
        }
        if (isLocalFilePath(trimmedUrl)) {
            String path = trimmedUrl.startsWith("/") ? trimmedUrl : "/" + trimmedUrl;
            return "file://" + path;
        }
        return joinResUrl(trimmedUrl);
    }

    public static boolean isGif(String image) {
        if (TextUtils.isEmpty(image)) {
            return false;
        }

        // Only the path is inspected, so a query such as ?type=.gif does not count; matching
        // ignores case, so .GIF matches.
        Uri uri = Uri.parse(image);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String lowerPath = path.toLowerCase(Locale.ROOT);
        return lowerPath.endsWith(".gif")
                || lowerPath.contains("/defaultgif/")
                || lowerPath.contains("/default_gif/");
    }

    public static boolean isNetworkUrl(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the final sdcard/ prefix is compared ignoring case; the absolute prefixes must
        // match exactly.
        return path.startsWith("/storage/")
                || path.startsWith("/sdcard/")
                || path.startsWith("/mnt/")
                || path.startsWith("/data/user/")
                || path.startsWith("/data/data/")
                || path.toLowerCase(Locale.ROOT).startsWith("sdcard/");
    }

    private static boolean isAbsoluteLoadableUrl(String url) {
        return isNetworkUrl(url)
                || url.startsWith("content://")
                || url.startsWith("file://")
                || url.startsWith("android.resource://");
    }

    private static String joinResUrl(String path) {
        String resUrl = HttpPreferences.getResUrl();
        // With no base URL stored, the relative path is returned unchanged.
        if (TextUtils.isEmpty(resUrl)) {
            return path;
        }

        boolean baseEndsWithSlash = resUrl.endsWith("/");
        boolean pathStartsWithSlash = path.startsWith("/");
        // Exactly one slash joins the parts: base a/ with /b.png gives a/b.png, and base a with
        // b.png gives a/b.png.
        if (baseEndsWithSlash && pathStartsWithSlash) {
            return resUrl + path.substring(1);
        }
        if (!baseEndsWithSlash && !pathStartsWithSlash) {
            return resUrl + "/" + path;
        }
        return resUrl + path;
    }
}
