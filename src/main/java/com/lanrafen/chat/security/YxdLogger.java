/*
 * Thin logging wrapper that sends every message at info level under the fixed YXD_DEBUG tag.
 */
package com.lanrafen.chat.security;

import com.nortanex.imclient.utils.LoggerUtils;

public final class YxdLogger {
    private YxdLogger() {
    }

    public static final String TAG = "YXD_DEBUG";

    public static void d(String message) {
        LoggerUtils.i(TAG, message);
    }
}
