/*
 * Keeps one lazily created f instance that passes each log call to e.a.b and, when d.a.a(c.b,
 * level) is true, also to the instance's writer field b_3. The static helpers give fixed levels
 * (1, 2, 4, 8, 16) and go through a(), which uses double-checked locking on the volatile a_5.
 * After each new instance, the first message is preceded by a level-32 header built from
 * com.tencent.open.utils.e.b(). b() runs d(), which calls a() and b() on b_3 and then drops it,
 * and clears a_5 so that the next call builds a fresh instance.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class f {
    private static boolean d_3;
    public static volatile f a_5;
    protected final static b c_3;
    protected a b_3 = new a(c_3);
    static {
        // c_3 is built once, when the class loads, and shared by every instance, so an instance
        // created after b() wraps the same c_3 in its new writer.
        final int _capacity = c.m;
        final long _expireDuration = c.n;
        c_3 = new b(c(), _capacity, c.g, c.h, c.c,
                       c.i, 10, c.e, _expireDuration);
    }
    public static f a() {
        if (a_5 == null) {
            synchronized (f.class) {
                if (a_5 == null) {
                    a_5 = new f();
                    // d_3 is set only when a new instance is made, so each instance created after
                    // b() writes the header again.
                    d_3 = true;
                }
            }
        }
        return a_5;
    }
    private f() {}
    protected void a(final int levelOfMessage, final String logTag,
                       final String message, final Throwable throwable) {
        // The SDK version header is written once, before the first message
        if (d_3) {
            String deviceName = com.tencent.open.utils.e.b();
            // With an empty device name no header is written and d_3 stays set, so the header is
            // tried again on the next message.
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName = deviceName + " SDK_VERSION:" + "3.3.3" + ".lite";
                final a writer = this.b_3;
                // Once the writer has been dropped, the method returns here before reaching e.a.b,
                // so the current message goes to neither destination.
                if (writer == null) {
                    return;
                }
                e.a.b(
                        32, Thread
                        .currentThread(), System.currentTimeMillis(), "openSDK_LOG",
                        deviceName, null);
                writer
                        .b(32, Thread.currentThread(), System
                                .currentTimeMillis(), "openSDK_LOG",
                           deviceName, null);
                d_3 = false;
            }
        }

        e.a.b(
                levelOfMessage, Thread.currentThread(), System.currentTimeMillis(),
                logTag, message, throwable);
        // The header goes to the writer without this check; ordinary messages reach b_3 only when
        // d.a.a(c.b, level) is true, while e.a.b receives them either way.
        if (d.a.a(c.b, levelOfMessage)) {
            final a writer = this.b_3;
            if (writer == null) {
                return;
            }
            writer.b(levelOfMessage, Thread
                    .currentThread(), System.currentTimeMillis(),
                         logTag, message, throwable);
        }
    }
    public final static void a(String logTag, final String message) {
        f.a()
                .a(1, logTag, message, null);
    }
    public final static void b(String logTag, final String message) {
        f.a().a(
                2, logTag, message, null);
    }
    /**
     * Despite its name, the three-argument a logs at level 2, the same as b(String, String), not
     * at level 1 like a(String, String).
     */
    public final static void a(String logTag, final String message,
                                  final Throwable throwable) {
        f.a().a(
                2, logTag, message, throwable);
    }
    public final static void c(String logTag, final String message) {
        f.a().a(
                4, logTag, message, null);
    }
    public final static void d(String logTag, final String message) {
        f.a().a(
                8, logTag, message, null);
    }
    public final static void e(String logTag, final String message) {
        f.a().a(
                16, logTag, message, null);
    }
    /**
     * Likewise, the three-argument b uses level 16, matching e, not level 2 like b(String,
     * String).
     */
    public final static void b(String logTag, final String message,
                                   final Throwable throwable) {
        f.a().a(
                16, logTag, message, throwable);
    }
    public static void b() {
        synchronized (f.class) {
            // a() creates an instance when a_5 is null, so calling b() when none exists builds one
            // only to tear it down.
            a().d();
            if (a_5 != null) {
                a_5 = null;
            }
        }
    }

    static protected File c() {
        String logFileName = c.d;
        boolean useSdcard = false;
        try {
            d.c config = d.b.b();
            // The external-storage path is taken only when d.b.b() returns a non-null value whose
            // c() exceeds c.f; a null, a value that is not larger, or any Throwable falls back to
            // the directory from com.tencent.open.utils.e.c(), with the same file name c.d on both
            // paths.
            if ((config != null)
                && (config.c() > c.f)) {
                useSdcard = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (useSdcard) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File logFile = new File(sdcardDir, logFileName);
            return logFile;
        }
        return new File(com.tencent.open.utils.e.c(), logFileName);
    }
    protected void d() {
        if (this.b_3 != null) {
            this.b_3.a();
            this.b_3.b();
            this.b_3 = null;
        }
    }
}
