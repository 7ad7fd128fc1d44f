/*
 * Application-wide activity lifecycle listener. It records every created activity in
 * `ActivityStack` and keeps a weak static reference to the most recently started or resumed one.
 * It counts started activities so that the first start after a fully stopped state runs the
 * foreground tasks (pending incoming calls and maintenance notices), and the last stop reports the
 * app as backgrounded. Each resume also runs a throttled security-risk check and notifies the call
 * mini window. The constructor gives `CallMiniWindowManager` a finder that picks a suitable host
 * activity from the stack.
 */
package com.lanrafen.chat.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.chat.feature.maintenance.MaintenanceManager;
import com.lanrafen.chat.security.SecurityRisk;
import com.lanrafen.chat.security.SecurityRiskReporter;
import com.lanrafen.chat.security.SecurityRiskStore;
import com.lanrafen.chat.util.ActivityStack;
import com.lanrafen.chat.util.AppForegroundTracker;
import com.lanrafen.chat.webrtc.IncomingCallListener;
import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.floatwindow.CallMiniWindowManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * 30000 ms, or 30 seconds, is passed to `SecurityRiskStore.refreshIfExpired` on every resume.
     */
    private static final long SECURITY_CHECK_INTERVAL_MILLIS = 30000L;
    /**
     * Static and weak, so one value is shared by all instances and the field alone does not keep a
     * destroyed activity in memory.
     */
    private static WeakReference<Activity> currentTopActivityRef;
    /**
     * Number of activities started but not yet stopped; zero means no page of the app is visible.
     */
    private int startedCount;

    public MyActivityLifecycleCallbacks() {
        // Registered here so the window manager can find a host activity as soon as this listener
        // exists.
        CallMiniWindowManager.getInstance()
                .setHostActivityProvider(MyActivityLifecycleCallbacks::findCallMiniHostActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Defensive null check before the activity is added to the stack.
        if (activity == null) {
            return;
        }
        ActivityStack.addActivity(activity);
        disableMultiTouchGlobally(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentTopActivityRef = new WeakReference<>(activity);
        // Post-increment: only the step from 0 to 1 runs the foreground tasks. Switching from A to
        // B starts B (count 1 to 2) before A stops, so no foreground event fires.
        if (startedCount++ == 0) {
            AppForegroundTracker.onUiForeground(activity.getClass().getSimpleName() + ".onStart");
            IncomingCallListener.openPending();
            // A maintenance notice that came while no page was in front is shown now.
            MaintenanceManager.showPendingIfNeeded();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentTopActivityRef = new WeakReference<>(activity);
        CallMiniWindowManager.getInstance().onActivityResumed(activity);
        // Runs on every resume; the interval constant decides whether a fresh check is made.
        detectSecurityRisk(activity);
    }

    private void detectSecurityRisk(Activity activity) {
        if (activity == null) {
            return;
        }
        SecurityRisk securityRisk = SecurityRiskStore.refreshIfExpired(
                activity.getApplicationContext(),
                SECURITY_CHECK_INTERVAL_MILLIS
        );
        // Only a result reporting a risk is logged and passed to the reporter.
        if (securityRisk.hasRisk()) {
            Log.w("SecurityRisk", "resume " + activity.getClass().getSimpleName() + " " + securityRisk.toString());
            SecurityRiskReporter.recordIfRisk(securityRisk);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The last visible activity stopping puts the app in the background.
        if (--startedCount <= 0) {
            // Clamps the count if stops outnumber starts, for example when an activity was started
            // before this listener was registered.
            startedCount = 0;
            AppForegroundTracker.onUiBackground(activity.getClass().getSimpleName() + ".onStop");
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when it points to the destroyed activity, so a newer top
        // activity is kept.
        if (currentTopActivityRef != null && currentTopActivityRef.get() == activity) {
            currentTopActivityRef.clear();
            currentTopActivityRef = null;
        }
        ActivityStack.removeActivity(activity);
    }

    /**
     * 全局禁用多点触控
     */
    private void disableMultiTouchGlobally(Activity activity) {
        // Sets the decor view's single touch listener, replacing any listener already set there.
        // It consumes each event with two or more pointers and lets one-finger events pass
        // through.
        activity
                .getWindow()
                .getDecorView()
                .setOnTouchListener(
                        (v, event) -> {
                            if (event.getPointerCount() > 1) {
                                // 如果检测到多点触控，则拦截事件
                                return true;
                            }
                            return false;
                        });
    }

    /**
     * Returns null when nothing has been recorded, the recorded activity was destroyed, or it has
     * been garbage-collected.
     */
    public static Activity getCurrentTopActivity() {
        if (currentTopActivityRef != null) {
            return currentTopActivityRef.get();
        }
        return null;
    }

    private static Activity findCallMiniHostActivity(Activity triggerActivity) {
        List<Activity> activities = ActivityStack.getAllActivities();
        // Walks the stack list from its last element backwards and returns the first qualifying
        // activity, or null if none qualifies.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (isCallMiniHostActivity(activity, triggerActivity)) {
                return activity;
            }
        }
        return null;
    }

    private static boolean isCallMiniHostActivity(Activity activity, Activity triggerActivity) {
        if (activity == null) {
            return false;
        }
        // Call screens, finishing or destroyed activities, and classes whose names match splash,
        // permission or transparent helper pages are never used as hosts.
        if (activity instanceof CallActivity) {
            return false;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        String className = activity.getClass().getName();
        // Plain substring tests on the full class name: for example any class in a
        // `.feature.splash.` package, or any name containing `Permission`, is rejected.
        return !className.contains(".feature.splash.")
                && !className.contains("Permission")
                && !className.contains("UtilsTransActivity")
                && !className.contains("TransActivity");
    }

    /**
     * This and the remaining pre and post callbacks intentionally do nothing.
     */
    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // 忽略
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // 忽略
    }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPostStarted(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPostPaused(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPostStopped(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPreSaveInstanceState(
            @NonNull Activity activity, @NonNull Bundle bundle) {
        // 忽略
    }

    @Override
    public void onActivityPostSaveInstanceState(
            @NonNull Activity activity, @NonNull Bundle bundle) {
        // 忽略
    }

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        // 忽略
    }

    @Override
    public void onActivityPostDestroyed(@NonNull Activity activity) {
        // 忽略
    }
}
