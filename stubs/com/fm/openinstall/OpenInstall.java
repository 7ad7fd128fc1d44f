// Stand-in for openinstall: no install attribution service here; install and wake-up queries answer with empty data, share reports go nowhere.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.listener.ResultCallback;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setDebug(boolean debug) {
    }

    public static void clipBoardEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey) {
    }

    /** Only an intent that opened the app through a link is a wake-up. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        MAIN.post(() -> adapter.onWakeUp(new AppData("")));
        return true;
    }

    public static void getInstall(AppInstallAdapter adapter, int timeoutSeconds) {
        MAIN.post(() -> adapter.onInstall(new AppData("")));
    }

    public static void getInstall(AppInstallListener listener, int timeoutSeconds) {
        MAIN.post(() -> listener.onInstallFinish(new AppData(""), null));
    }

    public static void reportShare(String shareCode, SharePlatform platform, ResultCallback<Void> callback) {
        MAIN.post(() -> callback.onResult(null, null));
    }
}
