// Stand-in for the Tencent open SDK's file logger (com.tencent.open.a.a): buffers lines and appends them to dated, size-capped files on its own thread.
package com.tencent.open.a;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class a {
    private final b config;
    private final StringBuilder buffer = new StringBuilder();
    private final ScheduledExecutorService writer;

    public a(b config) {
        this.config = config;
        writer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, config.threadName);
            t.setDaemon(true);
            return t;
        });
        writer.scheduleWithFixedDelay(this::write, config.writeIntervalMillis, config.writeIntervalMillis, TimeUnit.MILLISECONDS);
    }

    public void b(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time))
                + " " + e.letter(level) + "/" + tag + " [" + thread.getName() + "] " + message + "\n"
                + (throwable == null ? "" : Log.getStackTraceString(throwable) + "\n");
        boolean full;
        synchronized (buffer) {
            buffer.append(line);
            full = buffer.length() >= config.bufferCapacity;
        }
        if (full) {
            a();
        }
    }

    /** Writes the buffered lines now. */
    public void a() {
        if (!writer.isShutdown()) {
            writer.execute(this::write);
        }
    }

    /** Stops the writer thread once what is buffered is written. */
    public void b() {
        if (!writer.isShutdown()) {
            writer.execute(this::write);
            writer.shutdown();
        }
    }

    private void write() {
        String text;
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            text = buffer.toString();
            buffer.setLength(0);
        }
        File folder = config.folder;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        try (Writer out = new FileWriter(currentFile(folder), true)) {
            out.write(text);
        } catch (IOException ignored) {
            // A log line that can't be written is dropped.
        }
        prune(folder);
    }

    /** Today's file; once it reaches the size cap, the next numbered one. */
    private File currentFile(File folder) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(folder, config.prefix + day + config.suffix);
        for (int index = 1; file.length() >= config.maxFileBytes; index++) {
            file = new File(folder, config.prefix + day + "." + index + config.suffix);
        }
        return file;
    }

    /** Deletes files older than the keep time, then the oldest beyond the file count. */
    private void prune(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.startsWith(config.prefix) && name.endsWith(config.suffix));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long oldest = System.currentTimeMillis() - config.keepMillis;
        for (int i = 0; i < files.length; i++) {
            if (i >= config.maxFiles || files[i].lastModified() < oldest) {
                files[i].delete();
            }
        }
    }
}
