// Stand-in for the QQ open SDK's logcat tracer (SDK not served): writes each line to android.util.Log.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        String text = format(level, thread, time, tag, msg, tr);
        if (level >= 16) {
            Log.e(tag, text);
        } else if (level >= 8) {
            Log.w(tag, text);
        } else {
            Log.i(tag, text);
        }
    }

    static String format(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        String line = time + " " + level + " [" + thread.getName() + "] " + tag + ": " + msg;
        return tr == null ? line : line + "\n" + Log.getStackTraceString(tr);
    }
}
