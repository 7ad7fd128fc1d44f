/*
 * Updates the app icon badge count on Samsung launchers by sending `BADGE_COUNT_UPDATE`
 * broadcasts, calling ShortcutBadger through reflection, or posting a numbered notification.
 * `updateBadgeMultipleWays` runs all four attempts in a fixed order and logs which ones did not
 * throw. `updateBadge` takes a narrower path: it sends a single broadcast, and only when the
 * package manager reports a receiver for it. Each attempt catches its own exceptions, so a failure
 * in one never blocks the others. The singleton holds no per-call state apart from the constant
 * action string.
 */
package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.util.List;

/**
 * 三星通用角标工具 - 整合所有三星机型角标功能
 */
public class SamsungBadgeUtils {

    /**
     * Shared by every broadcast in this class, so all Samsung paths target the same launcher
     * action.
     */
    private final String BADGE_UPDATE_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    public SamsungBadgeUtils() {
    }

    /**
     * A holder class delays creating the instance until `getInstance` first runs; the public
     * constructor still allows separate instances.
     */
    private static final class SingleTon {
        private static SamsungBadgeUtils INSTANCE = new SamsungBadgeUtils();
    }

    public static SamsungBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 多方法尝试三星角标更新
     */
    public void updateBadgeMultipleWays(Context context, int count) {
        // All four run in sequence whatever the earlier results, because each one returns false on
        // failure instead of throwing.
        boolean method1 = tryStandardSamsungBadge(context, count);
        boolean method2 = tryAlternativeSamsungBadge(context, count);
        boolean method3 = tryShortcutBadger(context, count);
        boolean method4 = tryNotificationBadge(context, count);

        // A true result only means no exception was thrown; it does not show that the launcher
        // applied the count.
        Log.d(DeviceInfo.getInstance().tag, "角标更新结果 - 方法1:" + method1 +
                ", 方法2" + method2 + ", 方法3" + method3 + ", 方法4" + method4);
    }

    /**
     * 方法1: 标准三星角标广播
     */
    private boolean tryStandardSamsungBadge(Context context, int count) {
        try {
            Intent intent = new Intent(BADGE_UPDATE_ACTION);
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            // The launcher activity's class name lets the receiver find which icon to badge.
            intent.putExtra("badge_count_class_name", DeviceInfo.getInstance().getLauncherClassName(context));
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "标准三星广播失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法2: 备用三星角标广播
     */
    private boolean tryAlternativeSamsungBadge(Context context, int count) {
        try {
            Intent intent = new Intent(BADGE_UPDATE_ACTION);
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", DeviceInfo.getInstance().getLauncherClassName(context));
            // Visibility follows the count, so a count of 0 or less asks the launcher to hide the
            // badge, while `badge_count_show` is always sent as true.
            intent.putExtra("badge_count_visible", count > 0);
            intent.putExtra("badge_count_show", true);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "备用三星广播失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法3: ShortcutBadger 兼容
     */
    private boolean tryShortcutBadger(Context context, int count) {
        try {
            // Loading by name avoids a compile-time dependency; if the library is not packaged,
            // `ClassNotFoundException` is caught and the method returns false.
            Class<?> shortcutBadgerClass = Class.forName("me.leolin.shortcutbadger.ShortcutBadger");
            java.lang.reflect.Method applyCount = shortcutBadgerClass.getMethod("applyCount", Context.class, int.class);
            // The receiver is null because `applyCount` is invoked as a static method.
            applyCount.invoke(null, context, count);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "ShortcutBadger 失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法4: 通知角标
     */
    private boolean tryNotificationBadge(Context context, int count) {
        // Below Android O there are no notification channels, so the method returns false without
        // trying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A count of 0 or less removes the badge notification (id 1) and returns before
                // any channel is created.
                if (count <= 0) {
                    manager.cancel(1);
                    return true;
                }
                // Creating a channel on every call is harmless, because the same channel ID is
                // reused each time.
                NotificationChannel channel = new NotificationChannel("update_chat_messages_count", "update_chat_messages_name", NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);

                Notification notification = new Notification.Builder(context, "update_chat_messages_count")
                        .setContentTitle(StringUtils.getString(R.string.j904))
                        .setContentText(StringUtils.getString(R.string.j948) + count)
                        .setSmallIcon(android.R.drawable.sym_def_app_icon)
                        .setNumber(count)
                        .setAutoCancel(true)
                        .build();
                // The fixed id 1 makes each new count replace the previous notification instead of
                // stacking a new one.
                manager.notify(1, notification);
                return true;
            } catch (Exception e) {
                Log.e(DeviceInfo.getInstance().tag, "通知角标失败: " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * A single-broadcast path that, unlike `updateBadgeMultipleWays`, sends only when a receiver
     * exists.
     */
    public void updateBadge(Context context, int count) {
        updateSamsungBadge(context, count, context.getPackageName(), DeviceInfo.getInstance().getLauncherClassName(context));
    }

    private void updateSamsungBadge(Context context, int count, String packageName, String className) {
        try {
            Intent intent = new Intent(BADGE_UPDATE_ACTION);
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", packageName);
            intent.putExtra("badge_count_class_name", className);
            // Checking first avoids broadcasting on launchers with no receiver for
            // `BADGE_COUNT_UPDATE`.
            if (isBadgeBroadcastSupported(context, intent)) {
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error updating Samsung badge", e);
        }
    }

    private boolean isBadgeBroadcastSupported(Context context, Intent intent) {
        try {
            // Flags of 0 query with default matching, using the same intent, so the check matches
            // exactly what would be sent.
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            return receivers != null && !receivers.isEmpty();
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Error checking badge broadcast support", e);
        }
        // Reached only when the query threw; the failure is treated as unsupported.
        return false;
    }
}
