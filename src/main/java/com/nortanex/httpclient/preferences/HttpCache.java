/*
 * Builds a full resource URL by putting the configured resource base in front of a relative path.
 * Web URLs and device storage paths are left as they are.
 */
package com.nortanex.httpclient.preferences;

import android.text.TextUtils;

/**
 * 说明：资源地址处理
 */
public class HttpCache {
    public synchronized static String getResUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input gives an empty string, not the base.
            return "";
        }

        /**
         * 说明：http的处理
         */
        if (url.startsWith("http")) {
            // Any string that begins with http, https included, passes through unchanged.
            return url;
        }

        /**
         * 说明：视频、音频、本地图片路径的处理
         */
        if (url.startsWith("/storage/") || url.startsWith("/storage/emulated/") || url.startsWith("/storage/emulated/0/")) {
            return url;
        }

        /**
         * 说明：其他的处理
         */
        if (url.startsWith("/") || HttpPreferences.getResUrl().endsWith("/")) {
            // For example, with base "/res", both "a.png" and "/a.png" become "/res/a.png",
            // because the slash is added only when neither side supplies one.
            return HttpPreferences.getResUrl() + url;
        }
        return HttpPreferences.getResUrl() + "/" + url;
    }
}
