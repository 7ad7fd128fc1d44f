package com.nortanex.imclient.utils;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "TioIMClient";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
