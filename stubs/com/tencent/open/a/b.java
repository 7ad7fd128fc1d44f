// Stand-in for the Tencent open SDK's file-log settings (com.tencent.open.a.b): where and how the file logger a writes.
package com.tencent.open.a;

import java.io.File;

public class b {
    final File folder;
    final int bufferCapacity;
    final String threadName;
    final long writeIntervalMillis;
    final String suffix;
    final long maxFileBytes;
    final int maxFiles;
    final String prefix;
    final long keepMillis;

    public b(File folder, int bufferCapacity, String threadName, long writeIntervalMillis, String suffix,
             long maxFileBytes, int maxFiles, String prefix, long keepMillis) {
        this.folder = folder;
        this.bufferCapacity = bufferCapacity;
        this.threadName = threadName;
        this.writeIntervalMillis = writeIntervalMillis;
        this.suffix = suffix;
        this.maxFileBytes = maxFileBytes;
        this.maxFiles = maxFiles;
        this.prefix = prefix;
        this.keepMillis = keepMillis;
    }
}
