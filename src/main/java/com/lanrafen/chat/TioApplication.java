/*
 * Application subclass whose onCreate performs the app's startup setup in a fixed order: language
 * switching, HTTP client settings, a connectivity warm-up, a security-risk check, SSL policy, the
 * downloader, delayed OpenInstall setup, AppLauncher, the payment helper, the shared thread pool,
 * memory callbacks, analytics, and finally the crash handler. Some steps are deferred on the main
 * looper, OpenInstall by 1200 ms and the crash handler by 5 s, so they run after onCreate returns.
 * Memory pressure reaches the app through two paths, an anonymous ComponentCallbacks2 that clears
 * Glide's memory cache at certain levels and the onTrimMemory override that delegates to
 * MemoryOptimizer. The static main-looper handler is shared state that other code can post to.
 */
package com.lanrafen.chat;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.fm.openinstall.OpenInstall;
import com.liulishuo.filedownloader.FileDownloader;
import com.lanrafen.chat.event.MyActivityLifecycleCallbacks;
import com.lanrafen.chat.security.SecurityRisk;
import com.lanrafen.chat.security.SecurityRiskReporter;
import com.lanrafen.chat.security.SecurityRiskStore;
import com.lanrafen.chat.util.MemoryOptimizer;
import com.lanrafen.chat.util.TioImageBrowser;
import com.umeng.commonsdk.UMConfigure;
import com.nortanex.androidutils.utils.LanguageManager;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.http.HttpSslConfig;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.qrcode.feature.qrcode_decoder.pay.QrPaymentPwdAuthHelper;

public class TioApplication extends MultiDexApplication {

    public static boolean flag = false;

    // 统一处理TLS
    public static final boolean TRUST_ALL_SSL_CERTIFICATES = true;

    // 统一处理多语言
    public static final boolean ENABLE_LANGUAGE_SWITCH = true;

    // 全局Handler，用于处理消息队列
    public static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        LanguageManager.configureLanguageSwitch(ENABLE_LANGUAGE_SWITCH);

        // 初始化网络请求
        TioHttpClient.APP_KEY = "YOUR_APP_KEY";
        TioHttpClient.REGION = "domestic";
        // A method reference is passed, so the Accept-Language value comes from LanguageManager
        // each time the client asks for it rather than being fixed here.
        TioHttpClient.setAcceptLangProvider(LanguageManager::getAcceptLang);

        // 预热 ConnectivityManager
        warmUpConnectivityManager();

        // 检测安全风险并记录
        detectSecurityRisk();

        // 启动时统一配置SSL/TLS信任策略，只信任有效证书
        HttpSslConfig.setTrustAllSslEnabled(false);

        // 断点续传必要性初始化
        FileDownloader.setupOnApplicationOnCreate(this).commit();

        // 初始化 OpenInstall
        initOpenInstall();

        // 初始化 AppLauncher
        AppLauncher.getInstance().init(this);

        // 初始化支付密码验证工具
        QrPaymentPwdAuthHelper.init(this);

        // 初始化全局共享的线程池
        ScheduledThreadPool.initThreadPool();

        // 内存优化，监听内存变化，释放无用资源
        registerComponentCallbacks();

        // UMConfig
        initUMConfig();

        // 初始化全局异常捕获器
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Registering late means crashes in roughly the first five seconds bypass this
                // handler, and it chains to whatever default handler other startup code has
                // installed by then.
                initGlobalExceptionHandler();
            }
        }, 5000);

        // 初始化图片浏览器的屏幕尺寸
        TioImageBrowser.getInstance().screenWidth(this);
    }

    private void warmUpConnectivityManager() {
        // Throwable is caught so that no failure here, not even an Error, can stop startup.
        try {
            // Get once to initialize/cache internal service proxies.
            getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable ignored) {
            // Never fail app startup because of a warm-up call.
        }
    }

    private void detectSecurityRisk() {
        // refresh returns the current risk state; only a risky result is passed to the reporter,
        // while a clean one is only logged.
        SecurityRisk risk = SecurityRiskStore.refresh(this);
        if (risk.hasRisk()) {
            Log.w("SecurityRisk", "startup " + risk.toString());
            SecurityRiskReporter.recordIfRisk(risk);
        } else {
            Log.i("SecurityRisk", "startup no risk");
        }
    }

    /**
     * Set only inside the delayed task after init succeeds, so a failed init leaves it false and a
     * later call schedules init again.
     */
    private static boolean hasInit = false;

    private void initOpenInstall() {
        if (hasInit) return;
        // Secondary processes of the app skip OpenInstall entirely.
        if (!isMainProcess()) {
            return;
        }
        // This local handler shadows the static one, but both post to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        // 延迟初始化 OpenInstall
        handler.postDelayed(() -> {
            try {
                OpenInstall.setDebug(true);
                OpenInstall.clipBoardEnabled(true);
                OpenInstall.init(getApplicationContext(), "---");
                hasInit = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, 1200);
    }

    /**
     * Finds this process's pid among the running app processes and compares that process's name
     * with the package name, so a process named like "pkg:remote" returns false, as does a pid
     * that is not listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    private void registerComponentCallbacks() {
        // Thin wrapper; all registration happens in excuteRegisterCallbacks.
        excuteRegisterCallbacks();
    }

    private void excuteRegisterCallbacks() {
        // 注册Activity生命周期回调
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());

        // 监听系统内存状态
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            // Low-memory events take the most aggressive path, clearing the same way as
            // TRIM_MEMORY_COMPLETE.
            @Override
            public void onLowMemory() {
                // 系统内存不足时的处理
                clearAllCaches();
            }

            @Override
            public void onTrimMemory(int level) {
                // 检查系统内存状态
                checkMemoryPressure();

                // 根据内存压力等级释放资源
                switch (level) {
                    // The RUNNING_* levels arrive while the app is in the foreground; they free
                    // nothing here.
                    case TRIM_MEMORY_RUNNING_MODERATE:
                        break;
                    case TRIM_MEMORY_RUNNING_LOW:
                        break;
                    case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                        break;
                    // UI_HIDDEN means the UI has just gone out of view, so UI caches are dropped.
                    case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                        clearUICaches();
                        break;
                    // BACKGROUND and MODERATE fall through to the same cleanup.
                    case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                    case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                        clearBackgroundCaches();
                        break;
                    case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                        clearAllCaches();
                        break;
                }
            }
        });
    }

    /**
     * preInit and init receive the same key and channel; the final argument is passed as an empty
     * push secret.
     */
    private void initUMConfig() {
        // 预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "motalk_domestic");
        // 初始化Umeng
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "motalk_domestic", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    public void onTrimMemory(int level) {
        // The super call forwards the level to callbacks registered with
        // registerComponentCallbacks, so both the switch above and MemoryOptimizer run for each
        // trim event.
        super.onTrimMemory(level);
        MemoryOptimizer.trimMemory(this, level);
    }

    /**
     * 清理所有缓存（系统内存不足时）
     */
    private void clearAllCaches() {
        try {
            // Clears only Glide's in-memory caches; the clearBackgroundCaches and clearUICaches
            // variants do the same and differ only in their log text.
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            Log.e("TioApplication", "清理Glide缓存失败", e);
        }
    }

    /**
     * 清理后台缓存
     */
    private void clearBackgroundCaches() {
        try {
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            Log.e("TioApplication", "清理后台缓存失败", e);
        }
    }

    /**
     * 清理UI缓存
     */
    private void clearUICaches() {
        try {
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            Log.e("TioApplication", "清理UI缓存失败", e);
        }
    }

    /**
     * 检查内存使用情况并输出日志
     */
    private void checkMemoryPressure() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager)
                getSystemService(android.content.Context.ACTIVITY_SERVICE);

        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // App内存信息
        long appUsedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024); // MB
        long appMaxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024); // MB

        // 系统内存信息
        long systemAvailableMemory = memoryInfo.availMem / (1024 * 1024); // MB
        long systemTotalMemory = memoryInfo.totalMem / (1024 * 1024); // MB
        long systemThreshold = memoryInfo.threshold / (1024 * 1024); // MB

        // 内存使用率
        float appMemoryUsageRatio = (float) appUsedMemory / appMaxMemory;

        Log.e("TioApplication", "getMemoryInfo()\n" +
                "App最大内存: " + appMaxMemory + "MB, App总内存: " + systemTotalMemory + "MB\n" +
                "App已使用内存: " + appUsedMemory + "MB, 系统可用内存: " + systemAvailableMemory + "MB\n" +
                "低内存阈值: " + systemThreshold + "MB, 是否低内存: " + memoryInfo.lowMemory);

        // 根据内存状态输出日志
        if (memoryInfo.lowMemory) {
            Log.w("TioApplication", "系统内存不足，触发清理");
        } else if (appMemoryUsageRatio > 0.8) {
            // App内存使用超过80%
            Log.w("TioApplication", "App内存使用超过80%");
        } else if (appMemoryUsageRatio > 0.6) {
            // App内存使用超过60%
            Log.i("TioApplication", "App内存使用超过60%");
        }
    }

    /**
     * 初始化全局异常捕获器
     */
    private void initGlobalExceptionHandler() {
        // The local name shadows the static handler field; the instance is not kept because the
        // system retains it once it is registered.
        GlobalExceptionHandler handler = new GlobalExceptionHandler(this);
        handler.init();
    }
}
