/*
 * Writes debug messages to logcat under one tag while a static switch is on, splitting long
 * messages into 2048-character chunks.
 */
package com.nortanex.httpclient.utils;

import android.util.Log;

/**
 * @describe：执行调试的工具类
 */

public final class HttpLoggerUtils {
    // Debug调试
    private static boolean DEBUG = true;
    // 日志TAG
    private static final String DEBUG_TAG = "DebugData";
    private static final int LOG_MAX_LENGTH = 2048;

    private HttpLoggerUtils() {
    }

    /**
     * 设置DEBUG（调试状态）
     *
     * @param isDebug 是否调试（调试开关）
     */
    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * 调试状态时的日志打印
     *
     * @param msg 打印内容
     */
    public static void debug(String msg) {
        if (!DEBUG || msg == null) {
            return;
        }

        int length = msg.length();
        if (length <= LOG_MAX_LENGTH) {
            Log.d(DEBUG_TAG, msg);
            return;
        }

        // A 5000-character message logs as chunks of 2048, 2048 and 904 characters; chunks after
        // the first get two leading tabs to mark them as continuations.
        for (int index = 0; index < length; index += LOG_MAX_LENGTH) {
            int end = index + LOG_MAX_LENGTH;
            String chunk = end < length ? msg.substring(index, end) : msg.substring(index);
            if (index != 0) {
                chunk = "\t\t" + chunk;
            }
            Log.d(DEBUG_TAG, chunk);
        }
    }
}
