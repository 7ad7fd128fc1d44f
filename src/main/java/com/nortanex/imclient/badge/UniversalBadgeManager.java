/*
 * Fallback badge updater for devices with no brand-specific handler. `updateBadge` logs the count,
 * tries ShortcutBadger through reflection, posts or cancels a numbered notification on the
 * `badge_channel` channel, and finally hands the count to `MessageBadgeUtils`. Each attempt
 * swallows its own exceptions, so the final hand-off always runs.
 */
package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.util.Locale;

/**
 * 默认调用
 */
public class UniversalBadgeManager {
    public UniversalBadgeManager() {
    }

    private static final class SingleTon {
        private static UniversalBadgeManager INSTANCE = new UniversalBadgeManager();
    }

    public static UniversalBadgeManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 通用角标更新 - 尝试所有可能的方法
     */
    public void updateBadge(Context context, int count) {
        // Logged at error level on every call, so it shows up in error-filtered logs.
        Log.e(DeviceInfo.getInstance().tag, "Unknown device, trying universal methods, count: " + count);
        tryUniversalBadgeMethods(context, count);
        // Runs after both attempts whatever they did, because neither attempt lets an exception
        // escape.
        MessageBadgeUtils.getInstance().updateBadgeCount(context, count);
    }

    private void tryUniversalBadgeMethods(Context context, int count) {
        // 方法1: 使用 ShortcutBadger
        tryShortcutBadgerUniversal(context, count);

        // 方法2: 使用标准通知角标
        tryNotificationBadge(context, count);
    }

    /**
     * 通用 ShortcutBadger
     */
    private void tryShortcutBadgerUniversal(Context context, int count) {
        try {
            // When the library is not on the classpath, `ClassNotFoundException` lands in the
            // catch and only a log line is written.
            Class<?> shortcutBadgerClass = Class.forName("me.leolin.shortcutbadger.ShortcutBadger");
            java.lang.reflect.Method applyCount = shortcutBadgerClass.getMethod("applyCount", Context.class, int.class);
            applyCount.invoke(null, context, count);
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Universal ShortcutBadger failed: " + e.getMessage());
        }
    }

    /**
     * 通知角标
     */
    private void tryNotificationBadge(Context context, int count) {
        // On versions below Android O nothing happens, since channels and
        // `Notification.Builder(context, channelId)` are unavailable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The channel's display name comes from a string resource, so it follows the app's
                // language setting.
                String version = StringUtils.getString(R.string.j550);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("badge_channel", version, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                // The channel is created first, then a count of 0 or less cancels notification
                // 1001 and returns.
                if (count <= 0) {
                    manager.cancel(1001);
                    return;
                }

                Notification notification = new Notification.Builder(context, "badge_channel")
                        .setContentTitle(StringUtils.getString(R.string.j947))
                        .setContentText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1209), count))
                        .setSmallIcon(android.R.drawable.sym_def_app_icon)
                        .setNumber(count)
                        .setAutoCancel(true)
                        .build();

                // The fixed id 1001 means each call replaces the previous badge notification.
                manager.notify(1001, notification);
            } catch (Exception e) {
                Log.e(DeviceInfo.getInstance().tag, "Notification badge failed: " + e.getMessage());
            }
        }
    }

}
