// Stand-in for the QQ open SDK's log settings (SDK not served): file tracer parameters.
package com.tencent.open.a;

public class c {
    /** levels written to the file (all) */
    public static int b = 63;
    /** log file name */
    public static String d = "Tencent/msflogs/OpenSdk.log";
    /** minimum free external space (bytes) to log on external storage */
    public static long f = 8 * 1024 * 1024;
    /** file tracer thread name */
    public static String g = "OpenSdk.File.Tracer";
    /** flush interval (ms) */
    public static int h = 10000;
    /** buffer size */
    public static int c = 4096;
    /** file suffix */
    public static String i = ".log";
    /** levels */
    public static int e = 63;
    /** buffer capacity before a flush */
    public static int m = 8192;
    /** keep period (ms) */
    public static long n = 24L * 60 * 60 * 1000;
}
