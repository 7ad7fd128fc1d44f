package com.nortanex.androidutils.tools;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public final class TioLogger {
    private static final String TAG = "TioLogger";

    private TioLogger() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
