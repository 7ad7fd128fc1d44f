package com.nortanex.imclient.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a file in the app's external files folder under log/.
 */
public class FileLogUtils {
    public final String FILE_SEP = File.separator;
    private String fileName = "TioIMClient.log";

    private static final class SingleTon {
        private static final FileLogUtils INSTANCE = new FileLogUtils();
    }

    public static FileLogUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    public String getExternalAppFilesPath() {
        return PathUtils.getExternalAppFilesPath();
    }

    public FileLogUtils setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public synchronized void write(String text) {
        File dir = new File(getExternalAppFilesPath() + FILE_SEP + "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(time + " " + text + "\n");
        } catch (Exception e) {
            LoggerUtils.e("FileLogUtils.write(): " + e.getMessage());
        }
    }
}
