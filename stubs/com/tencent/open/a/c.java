// Stand-in for the Tencent open SDK's log settings (com.tencent.open.a.c): the constants the SDK logger f reads.
package com.tencent.open.a;

public class c {
    /** Levels that reach the log file: 2 debug, 4 info, 8 warn, 16 error, 32 header (1, verbose, goes to logcat only). */
    public static final int b = 2 | 4 | 8 | 16 | 32;
    /** Log file suffix. */
    public static final String c = ".log";
    /** Log folder, under external storage or the app's files folder. */
    public static final String d = "tencent/openSDK_LOG";
    /** Log file name prefix. */
    public static final String e = "openSDK_LOG.";
    /** Free bytes external storage needs before logs go there. */
    public static final long f = 8L * 1024 * 1024;
    /** Name of the thread that writes the file. */
    public static final String g = "openSDK_LOG.FileWriter";
    /** Milliseconds between writes of buffered lines. */
    public static final long h = 10_000L;
    /** Bytes per log file before the next one starts. */
    public static final long i = 1024L * 1024;
    /** Characters buffered before a write is forced. */
    public static final int m = 4096;
    /** Milliseconds a log file is kept. */
    public static final long n = 7L * 24 * 60 * 60 * 1000;
}
