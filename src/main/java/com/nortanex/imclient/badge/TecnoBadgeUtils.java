/*
 * Updates the launcher icon badge on Tecno and related HiOS devices by trying eight mechanisms in
 * a fixed order: several broadcasts with different actions and extra keys, ShortcutBadger through
 * reflection, a numbered notification, content-provider inserts, and reflective calls on named
 * system services. `updateTecnoBadge` looks up the package and launcher class once, passes them to
 * the broadcast attempts, stores each attempt's boolean in a fixed-position array, and logs that
 * array as JSON. No attempt stops the sequence, because each one catches its own exceptions.
 */
package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.util.Locale;

/**
 * 传音调用 - 整合所有TECNO机型角标功能
 */
public class TecnoBadgeUtils {

    public TecnoBadgeUtils() {
    }

    private static final class SingleTon {
        private static final TecnoBadgeUtils INSTANCE = new TecnoBadgeUtils();
    }

    public static TecnoBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 全面的 Tecno 角标更新方法
     */
    public void updateTecnoBadge(Context context, int count) {
        // Looked up once and shared by the four broadcast methods; the content-provider and
        // reflection methods look up the launcher class again themselves.
        String packageName = context.getPackageName();
        String launcherClassName = DeviceInfo.getInstance().getLauncherClassName(context);

        // 所有可用的方法
        boolean[] results = new boolean[8];

        // 方法1: 标准广播
        results[0] = tryStandardBroadcast(context, packageName, launcherClassName, count);

        // 方法2: Tecno 特定广播
        results[1] = tryTecnoSpecificBroadcast(context, packageName, launcherClassName, count);

        // 方法3: HiOS 特定广播
        results[2] = tryHiosBroadcast(context, packageName, launcherClassName, count);

        // 方法4: 通用角标更新
        results[3] = tryUniversalBadgeUpdate(context, packageName, launcherClassName, count);

        // 方法5: ShortcutBadger
        results[4] = tryShortcutBadger(context, count);

        // 方法6: 通知角标
        results[5] = tryNotificationBadge(context, count);

        // 方法7: Content Provider 方法
        results[6] = tryContentProviderMethod(context, count);

        // 方法8: 反射方法
        results[7] = tryReflectionMethod(context, count);

        // Logged at debug level only; the results are not returned to the caller.
        logResults(results);
    }

    /* 各种更新方法实现 */
    private boolean tryStandardBroadcast(Context context, String packageName, String className, int count) {
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", packageName);
            intent.putExtra("badge_count_class_name", className);
            // Sends false for a count of 0 or less, asking the launcher to hide the badge.
            intent.putExtra("badge_count_show", count > 0);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Standard broadcast failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryTecnoSpecificBroadcast(Context context, String packageName, String className, int count) {
        try {
            String[] broadcastActions = {
                    "com.tecno.launcher.action.UPDATE_BADGE",
                    "com.transsion.launcher.action.UPDATE_BADGE",
                    "com.tecno.launcher.action.APP_UPDATE_BADGE",
                    "com.android.launcher.action.UPDATE_BADGE",
                    "com.tecno.hios.action.UPDATE_BADGE"
            };
            // Each action is sent separately, and a failure is only logged before the loop moves
            // on.
            for (String action : broadcastActions) {
                try {
                    Intent intent = new Intent(action);
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("className", className);
                    intent.putExtra("badgeCount", count);
                    // Both camel-case and underscore count keys are sent, so receivers expecting
                    // either one can read the count.
                    intent.putExtra("badge_count", count);
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    Log.d(DeviceInfo.getInstance().tag, "Tecno broadcast failed for action: " + action);
                }
            }
            // Returns true once the loop finishes, even if every per-action send failed, because
            // those failures are absorbed inside the loop.
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "All Tecno broadcasts failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryHiosBroadcast(Context context, String packageName, String className, int count) {
        try {
            Intent intent = new Intent("com.hios.launcher.action.UPDATE_BADGE");
            // This receiver uses its own extra names (`package`, `class`, `count`) rather than the
            // `badge_count_*` keys.
            intent.putExtra("package", packageName);
            intent.putExtra("class", className);
            intent.putExtra("count", count);
            intent.putExtra("show_badge", count > 0);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.d(DeviceInfo.getInstance().tag, "HiOS broadcast failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryUniversalBadgeUpdate(Context context, String packageName, String className, int count) {
        try {
            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            // The component is passed as "package/class", for example
            // "com.app/com.app.MainActivity".
            intent.putExtra("android.intent.extra.update_application_component_name", packageName + "/" + className);
            // A count of 0 sends empty text to clear the badge; any other value, including a
            // negative one, is sent as its decimal string.
            intent.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Universal badge update failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryShortcutBadger(Context context, int count) {
        try {
            Class<?> shortcutBadgerClass = Class.forName("me.leolin.shortcutbadger.ShortcutBadger");
            java.lang.reflect.Method applyCount = shortcutBadgerClass.getMethod("applyCount", Context.class, int.class);
            applyCount.invoke(null, context, count);
            return true;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "ShortcutBadger failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryNotificationBadge(Context context, int count) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel opts into badges and is created before the count check, so it exists
                // even when the count is cleared.
                NotificationChannel channel = new NotificationChannel("tecno_badge_channel", "Badge Notifications", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);

                if (count <= 0) {
                    // A count of 0 or less removes notification 2001 instead of posting one.
                    manager.cancel(2001);
                    return true;
                }

                Notification.Builder builder = new Notification.Builder(context, "tecno_badge_channel")
                        .setContentTitle(StringUtils.getString(R.string.j947))
                        .setContentText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1209), count))
                        .setSmallIcon(getAppIcon(context))
                        .setNumber(count)
                        .setAutoCancel(false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setBadgeIconType(Notification.BADGE_ICON_SMALL);
                }

                Notification notification = builder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Rebuilding with the same number is wrapped separately; if it throws, the
                        // notification built just above is posted instead.
                        notification = builder.setNumber(count).build();
                    } catch (Exception e) {
                        Log.d(DeviceInfo.getInstance().tag, "Set number failed: " + e.getMessage());
                    }
                }

                // Id 2001 keeps this notification apart from the ids other badge classes post, and
                // repeat calls replace it.
                manager.notify(2001, notification);
                return true;
            } catch (Exception e) {
                Log.e(DeviceInfo.getInstance().tag, "Notification badge failed: " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    private boolean tryContentProviderMethod(Context context, int count) {
        try {
            String[] providerAuthorities = {
                    "content://com.tecno.launcher.badge/badge",
                    "content://com.transsion.launcher.badge/badge",
                    "content://com.android.launcher.badge/badge"
            };
            // Each URI is tried in turn, and the first insert that does not throw ends the loop
            // with true, even if the insert returns null.
            for (String authority : providerAuthorities) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("package_name", context.getPackageName());
                    values.put("activity_name", DeviceInfo.getInstance().getLauncherClassName(context));
                    values.put("badge_count", count);
                    Uri uri = Uri.parse(authority);
                    context.getContentResolver().insert(uri, values);
                    return true;
                } catch (Exception e) {
                    Log.d(DeviceInfo.getInstance().tag, "Content provider failed for: " + authority);
                }
            }
            // Reached only when every insert threw.
            return false;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "All content provider methods failed: " + e.getMessage());
            return false;
        }
    }

    private boolean tryReflectionMethod(Context context, int count) {
        try {
            String[] serviceNames = {
                    "tecno.launcher.badge",
                    "transsion.launcher.badge",
                    "hios.launcher.badge"
            };
            for (String serviceName : serviceNames) {
                try {
                    // An unrecognized service name gives null here, so the loop moves on to the
                    // next name.
                    Object badgeService = context.getSystemService(serviceName);
                    if (badgeService != null) {
                        Class<?> serviceClass = badgeService.getClass();
                        // The service must expose a public `updateBadge(String, String, int)`
                        // method; otherwise `NoSuchMethodException` is caught and the next name is
                        // tried.
                        java.lang.reflect.Method updateBadge = serviceClass.getMethod("updateBadge", String.class, String.class, int.class);
                        updateBadge.invoke(badgeService, context.getPackageName(), DeviceInfo.getInstance().getLauncherClassName(context), count);
                        return true;
                    }
                } catch (Exception e) {
                    Log.d(DeviceInfo.getInstance().tag, "Reflection failed for service: " + serviceName);
                }
            }
            return false;
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "All reflection methods failed: " + e.getMessage());
            return false;
        }
    }

    private void logResults(boolean[] results) {
        GsonUtils.toJson(results);
        // A boolean array serializes as a JSON array, for example
        // [true,true,true,true,false,true,false,false].
        String json = GsonUtils.toJson(results);
        Log.d(DeviceInfo.getInstance().tag, "Tecno badge update results: Method: " + json);
    }

    /**
     * Falls back to the platform default icon only if reading the application info throws.
     */
    private int getAppIcon(Context context) {
        try {
            return context.getApplicationInfo().icon;
        } catch (Exception e) {
            return android.R.drawable.sym_def_app_icon;
        }
    }
}
