/*
 * Decides when to launch MaintenanceActivity: show() launches it at once only while
 * AppForegroundTracker reports a visible UI, and otherwise stores the message as pending for
 * showPendingIfNeeded() to replay later. The static showing flag blocks repeat launches until
 * resetShowing() is called or a launch is deferred or fails. The foreground check is repeated on
 * the main thread, because state can change between a call and the posted launch.
 */
package com.lanrafen.chat.feature.maintenance;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.chat.util.AppForegroundTracker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 维护页展示管理器：仅在 app 前台 UI 可见时展示维护页。
 */
public final class MaintenanceManager {

    private static final String TAG = "MaintenanceManager";
    /**
     * Only resetShowing, a deferral or a failed launch clear this, so after a successful launch
     * later show calls are dropped until resetShowing runs.
     */
    private static final AtomicBoolean showing = new AtomicBoolean(false);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 是否有待展示的维护页（因收到维护通知时 App 后台/无界面，故未弹出，等回到前台再弹） */
    private static volatile boolean pendingMaintenance = false;
    /** 待展示时的维护说明 */
    private static volatile String pendingMessage = null;

    private MaintenanceManager() {}

    /**
     * 仅当 App 前台有可见界面时才弹出维护页；否则记为待展示
     */
    public static void show(String message) {
        if (!AppForegroundTracker.isUiForeground()) {
            savePending(message);
            return;
        }
        showNow(message);
    }

    /**
     * 当 App 回到前台时调用，若有待展示的维护页则在前台弹出
     */
    public static void showPendingIfNeeded() {
        if (!pendingMaintenance) {
            return;
        }
        // The message is copied before the fields are cleared, so showNow gets it even though
        // pendingMessage becomes null.
        String msg = pendingMessage;
        pendingMaintenance = false;
        pendingMessage = null;
        showNow(msg);
    }

    /** 重置展示状态，允许再次展示维护页 */
    public static void resetShowing() {
        showing.set(false);
    }

    private static void showNow(String message) {
        // compareAndSet lets only one of several concurrent callers go on to post a launch.
        if (!showing.compareAndSet(false, true)) {
            return;
        }
        mainHandler.post(() -> {
            // If the app went to the background after posting, the flag is released and the
            // message is saved so that a later showPendingIfNeeded can get past the compareAndSet.
            if (!AppForegroundTracker.isUiForeground()) {
                showing.set(false);
                savePending(message);
                return;
            }
            try {
                MaintenanceActivity.start(Utils.getApp(),
                        TextUtils.isEmpty(message) ? null : message,
                        true);
            } catch (Exception e) {
                showing.set(false);
                Log.e(TAG, "show maintenance page failed: " + e.getMessage(), e);
            }
        });
    }

    private static void savePending(String message) {
        // The message is written before the volatile flag, so a reader that sees the flag as true
        // also sees this message.
        pendingMessage = message;
        pendingMaintenance = true;
    }
}
