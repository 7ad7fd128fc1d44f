package com.nortanex.webrtclib.util;

import android.util.Log;

/**
 * Log of the call (RTC) code.
 */
public final class RTCLog {
    private RTCLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
