// Stand-in for the Tencent open SDK's logcat logger (com.tencent.open.a.e): each line to android.util.Log at its level.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        Log.println(priority(level), tag, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }

    /** Levels 1, 2, 4, 8, 16 are verbose, debug, info, warn, error; 32 (the header) is info. */
    private static int priority(int level) {
        switch (level) {
            case 1: return Log.VERBOSE;
            case 2: return Log.DEBUG;
            case 8: return Log.WARN;
            case 16: return Log.ERROR;
            default: return Log.INFO;
        }
    }

    static String letter(int level) {
        switch (level) {
            case 1: return "V";
            case 2: return "D";
            case 8: return "W";
            case 16: return "E";
            default: return "I";
        }
    }
}
