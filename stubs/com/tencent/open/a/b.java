// Stand-in for the QQ open SDK's file tracer (SDK not served): buffers log lines and appends them to one file.
package com.tencent.open.a;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class b {
    private final File file;
    private final int capacity;
    private final StringBuilder buffer = new StringBuilder();
    private boolean closed;

    public b(File file, int capacity, String threadName, int flushInterval, int bufferSize,
             String suffix, int keepCount, int levels, long expire) {
        this.file = file;
        this.capacity = capacity;
    }

    synchronized void write(String line) {
        if (closed) {
            return;
        }
        buffer.append(line).append('\n');
        if (buffer.length() >= capacity) {
            flush();
        }
    }

    synchronized void flush() {
        if (buffer.length() == 0) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException ignored) {
            // the log is best effort
        }
    }

    synchronized void close() {
        flush();
        closed = true;
    }
}
