// Stand-in for the QQ open SDK's log tracer (SDK not served): hands each line to a file tracer b.
package com.tencent.open.a;

public class a {
    private final b fileTracer;

    public a(b fileTracer) {
        this.fileTracer = fileTracer;
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        fileTracer.write(e.format(level, thread, time, tag, msg, tr));
    }

    /**
     * Flush.
     */
    public void a() {
        fileTracer.flush();
    }

    /**
     * Close.
     */
    public void b() {
        fileTracer.close();
    }
}
