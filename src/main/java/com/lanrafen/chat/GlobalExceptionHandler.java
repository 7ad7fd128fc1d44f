/*
 * Installs itself as the process-wide default uncaught-exception handler, writes a crash report to
 * a file, then hands the exception on. The constructor captures whatever default handler exists at
 * that moment, so it must run before init replaces that default with this instance. On a crash,
 * uncaughtException saves the report first and then either chains to the captured handler or
 * relaunches the app when there was none. Each report is built from two string helpers,
 * collectDeviceInfo and collectThrowableInfo, and createOrExistsFile with createOrExistsDir makes
 * sure the target file and its parent directories exist before writing.
 */
package com.lanrafen.chat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.lanrafen.chat.debug.DebugCrashActivity;
import com.nortanex.imclient.utils.FileLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获器
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Holds the application context rather than the caller's, since this handler lives as long as
     * the process.
     */
    private Context context;
    /**
     * Handler that was the default at construction time; it receives every exception after the
     * report is saved.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public GlobalExceptionHandler(Context context) {
        this.context = context.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 注册异常捕获器
     */
    public void init() {
        // If another instance is constructed after this call, it captures this one as its previous
        // handler and chains to it.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 处理异常
        handleException(e);

        // 交给系统默认处理
        if (defaultHandler != null) {
            // The report is written before this call because the handler it chains to may end the
            // process.
            defaultHandler.uncaughtException(t, e);
        } else {
            // 如果没有默认处理器，重启应用
            AppUtils.relaunchApp(true);
        }
    }

    /**
     * 处理异常
     */
    private void handleException(Throwable e) {
        // A null throwable produces no report, but the caller still chains the null on.
        if (e == null) {
            return;
        }

        // 保存异常到文件
        saveExceptionToFile(e);
    }

    /**
     * 启动调试用的Debug Activity
     */
    private void startDebugCrashActivity(Throwable e) {
        String exceptionMessage = e.toString();
        // Device details and stack trace are joined by a blank line, while the short message is
        // the throwable's toString, its class name plus any message.
        String exceptionDetail = collectDeviceInfo() + "\n\n" + collectThrowableInfo(e);

        try {
            // 启动DebugCrashActivity显示异常信息
            DebugCrashActivity.start(context, exceptionMessage, exceptionDetail);
        } catch (Exception ex) {
            // A launch failure is only logged, so the crash path is never interrupted here.
            Log.e("GlobalException", "启动DebugCrashActivity失败", ex);
        }
    }

    /**
     * 收集异常信息
     */
    private void collectExceptionInfo(Throwable e) {
        try {
            StringBuilder sb = new StringBuilder();

            // 设备信息
            sb.append("设备信息: ");
            sb.append(collectDeviceInfo());

            // 异常信息
            sb.append("异常信息: ");
            sb.append(collectThrowableInfo(e));

            // 保存或显示异常信息
            String exception = sb.toString();
            Log.e("GlobalExceptionHandler", "collectExceptionInfo()." + "异常信息: " + exception);
            // Sets the file name on the shared FileLogUtils instance and then appends the combined
            // report to it.
            FileLogUtils.getInstance().setFileName("TioIMClient.log").write("GlobalExceptionHandler Exception：" + exception);
        } catch (Exception ex) {
            Log.e("GlobalExceptionHandler", "收集异常信息失败" + ex.getMessage());
        }
    }

    /**
     * 收集设备信息
     */
    private String collectDeviceInfo() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            StringBuilder sb = new StringBuilder();
            // Produces lines such as "App Version: <name>_<code>", with one field per line.
            sb.append("App Version: ").append(packageInfo.versionName).append("_").append(packageInfo.versionCode).append("\n");
            sb.append("OS Version: ").append(Build.VERSION.RELEASE).append("_").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("Vendor: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Model: ").append(Build.MODEL).append("\n");
            sb.append("CPU ABI: ").append(Build.CPU_ABI).append("\n");

            // 添加时间戳
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sb.append("Time: ").append(format.format(new Date()));

            return sb.toString();
        } catch (Exception e) {
            // Returns an error text instead of throwing, so the report can still be built without
            // device details.
            return "收集设备信息失败: " + e.getMessage();
        }
    }

    /**
     * 收集异常堆栈信息
     */
    private String collectThrowableInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also writes any chained causes, so the returned text covers the whole
        // cause chain.
        e.printStackTrace(printWriter);
        printWriter.close();

        return writer.toString();
    }

    /**
     * 保存异常到文件
     */
    private void saveExceptionToFile(Throwable e) {
        // Declared outside the try block so that finally can close the stream whichever way the
        // block exits.
        FileOutputStream fos = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timestamp = format.format(new Date());

            // 创建异常日志文件
            String filePath = PathUtils.getExternalAppFilesPath()
                    + FileLogUtils.getInstance().FILE_SEP + "log"
                    + FileLogUtils.getInstance().FILE_SEP + AppUtils.getAppName() + "-crash.log";
            File file = new File(filePath);

            if (!createOrExistsFile(file)) {
                Log.e("FileLogUtils", "create file <" + filePath + "> failed.");
                return;
            }

            // The stream is opened without append, so each crash overwrites the file and it holds
            // only the latest report.
            fos = new FileOutputStream(file);
            String content = timestamp + "：" + "Device Info:\n" + collectDeviceInfo() + "\nException Info:\n" + collectThrowableInfo(e);

            fos.write(content.getBytes());
            fos.flush();

            // Every ".log" in the path is replaced, so ".../log/Chat-crash.log" becomes
            // ".../log/Chat-crash_global.log"; the directory "log" has no leading dot and stays as
            // it is.
            String fileName = filePath.replace(".log", "_global.log");
            FileLogUtils.getInstance().setFileName(fileName).write("saveExceptionToFile(): " + collectThrowableInfo(e));

            Log.e("GlobalException", "异常日志已保存: " + file.getAbsolutePath());

        } catch (Exception ex) {
            Log.e("GlobalException", "保存异常日志失败", ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private boolean createOrExistsFile(File file) {
        if (file == null) return false;
        // An existing path that is a directory returns false rather than being used.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean createOrExistsDir(File file) {
        // mkdirs creates any missing ancestor directories; an existing non-directory at this path
        // returns false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
