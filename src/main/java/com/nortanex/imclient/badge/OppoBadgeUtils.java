package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * OPPO ColorOS 角标管理工具类
 * 针对OPPO设备的ColorOS系统优化
 */
public class OppoBadgeUtils {

    /**
     * Holder class: the instance is built lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class SingleTon {
        private static OppoBadgeUtils INSTANCE = new OppoBadgeUtils();
    }

    public static OppoBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }


    // OPPO未读消息广播Action
    private static final String OPPO_BADGE_ACTION = "com.oppo.unsettledevent";
    // OPPO另一种广播Action
    private static final String OPPO_BADGE_ACTION_ALTERNATIVE = "com.oppo.launcher.action.UPDATE_BADGE";
    // Realme广播Action
    private static final String REALME_BADGE_ACTION = "com.realme.launcher.action.UPDATE_BADGE";



    /**
     * 更新OPPO角标
     * @param context 上下文
     * @param count 未读数量
     */
    public void updateOppoBadge(Context context, int count) {
        DeviceInfo.getInstance();
        Log.d("BadgeMessage", "Updating OPPO badge, count: " + count);
        String packageName = context.getPackageName();
        // The launcher class name is resolved once for methods 1 to 3. Method 6 resolves it again
        // for each URI it tries. All six methods always run, and the results are logged in call
        // order.
        String launcherClassName = DeviceInfo.getInstance().getLauncherClassName(context);

        // 方法1: 尝试标准OPPO广播
        boolean method1 = tryStandardOppoBroadcast(context, packageName, launcherClassName, count);

        // 方法2: 尝试替代广播Action
        boolean method2 = tryAlternativeOppoBroadcast(context, packageName, launcherClassName, count);

        // 方法3: 尝试Realme广播
        boolean method3 = tryRealmeBroadcast(context, packageName, launcherClassName, count);

        // 方法4: 尝试ShortcutBadger集成
        boolean method4 = tryShortcutBadger(context, count);

        // 方法5: 尝试通知角标（Android 8.0+）
        boolean method5 = tryNotificationBadge(context, count);

        // 方法6: 尝试ContentProvider
        boolean method6 = tryContentProviderMethod(context, count);

        // 结果日志
        logResults(new boolean[]{method1, method2, method3, method4, method5, method6});
    }

    /**
     * 方法1: 尝试标准OPPO广播
     */
    private boolean tryStandardOppoBroadcast(Context context, String packageName,
                                             String className, int count) {
        try {
            Intent intent = new Intent(OPPO_BADGE_ACTION);
            // The receiver matches extra keys by exact string, so keys such as "pakeageName" must
            // stay spelled as they are. "number" and "upgradeNumber" carry the same count.
            intent.putExtra("pakeageName", packageName);
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);
            intent.putExtra("class_name", className);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Standard OPPO broadcast failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法2: 尝试替代广播Action
     */
    private boolean tryAlternativeOppoBroadcast(Context context, String packageName,
                                                String className, int count) {
        try {
            Intent intent = new Intent(OPPO_BADGE_ACTION_ALTERNATIVE);
            intent.putExtra("packageName", packageName);
            intent.putExtra("className", className);
            intent.putExtra("badgeCount", count);
            intent.putExtra("badge_count", count);
            // isShow is false for a count of 0 or below, so a clear sends an explicit hide flag
            // alongside the zero counts.
            intent.putExtra("isShow", count > 0);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Alternative OPPO broadcast failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法3: 尝试Realme广播
     */
    private boolean tryRealmeBroadcast(Context context, String packageName,
                                       String className, int count) {
        try {
            Intent intent = new Intent(REALME_BADGE_ACTION);
            intent.putExtra("packageName", packageName);
            intent.putExtra("className", className);
            intent.putExtra("badgeCount", count);
            intent.putExtra("notification_count", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "Realme broadcast failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法4: 尝试ShortcutBadger集成
     */
    private boolean tryShortcutBadger(Context context, int count) {
        try {
            // 尝试调用ShortcutBadger（如果集成）
            Class<?> shortcutBadgeClass = Class.forName("me.leolin.shortcutbadger.ShortcutBadger");
            Method applyCountMethod = shortcutBadgeClass.getMethod("applyCount", Context.class, int.class);
            applyCountMethod.invoke(null, context, count);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "ShortcutBadger for OPPO failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法5: 尝试通知角标方法
     */
    private boolean tryNotificationBadge(Context context, int count) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (count <= 0) {
                    notificationManager.cancel(3001);
                    return true;
                }

                // 创建通道（Android 8.0+）
                NotificationChannel channel = new NotificationChannel(
                        "oppo_badge_channel",
                        StringUtils.getString(R.string.j550),
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);

                // 创建静默通知
                Notification.Builder builder = new Notification.Builder(context, "oppo_badge_channel")
                        .setContentTitle(StringUtils.getString(R.string.j947))
                        .setContentText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1209), count))
                        .setSmallIcon(getAppIcon(context))
                        .setNumber(count)
                        .setAutoCancel(false);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setBadgeIconType(Notification.BADGE_ICON_SMALL);
                }

                Notification notification = builder.build();

                // OPPO特有标记
                if (OppoDeviceUtils.getInstance().isOppoDevice()) {
                    try {
                        Bundle extras = new Bundle();
                        extras.putInt("android.badgeCount", count);
                        extras.putString("android.badgePackage", context.getPackageName());

                        // If Notification has no public setExtras(Bundle), getMethod throws. The
                        // catch only logs, and the notification is still posted below without
                        // these extras.
                        Method setExtrasMethod = notification.getClass().getMethod("setExtras", Bundle.class);
                        if (setExtrasMethod != null) {
                            setExtrasMethod.invoke(notification, extras);
                        }
                    } catch (Exception e) {
                        DeviceInfo.getInstance();
                        Log.e("BadgeMessage", "OPPO notification extras failed: " + e.getMessage());
                    }
                }

                // The fixed id 3001 replaces the previous OPPO notification on each call. It
                // differs from the Meizu id 9999, so the two never overwrite each other.
                notificationManager.notify(3001, notification);
                return true;
            } catch (Exception e) {
                DeviceInfo.getInstance();
                Log.e("BadgeMessage", "OPPO notification badge failed: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * 方法6: 尝试ContentProvider方法
     */
    private boolean tryContentProviderMethod(Context context, int count) {
        try {
            // OPPO可能支持的ContentProvider
            String[] uris = {
                    "content://com.oppo.launcher.badge/badge",
                    "content://com.coloros.launcher.badge/badge",
                    "content://com.realme.launcher.badge/badge"
            };

            // The loop stops at the first URI whose insert does not throw. Later URIs are tried
            // only after an exception, and an insert that returns null still counts as success.
            for (String uriStr : uris) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("package_name", context.getPackageName());
                    values.put("activity_name", DeviceInfo.getInstance().getLauncherClassName(context));
                    values.put("badge_count", count);
                    values.put("notification_count", count);

                    Uri uri = Uri.parse(uriStr);
                    context.getContentResolver().insert(uri, values);
                    return true;
                } catch (Exception e) {
                    DeviceInfo.getInstance();
                    Log.e("BadgeMessage", "OPPO content provider failed for: " + uriStr);
                }
            }
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "All OPPO content provider methods failed: " + e.getMessage());
        }

        return false;
    }


    /**
     * 记录结果
     */
    private void logResults(boolean[] results) {
        String resultStr = GsonUtils.toJson(results);
        DeviceInfo.getInstance();
        Log.e("BadgeMessage",
                "OPPO badge update results: " +
                        "Method: " + resultStr);
    }

    /**
     * 获取应用图标
     */
    private int getAppIcon(Context context) {
        try {
            // The default platform icon is used only if reading ApplicationInfo throws. An icon
            // value of 0 is returned unchanged.
            return context.getApplicationInfo().icon;
        } catch (Exception e) {
            return android.R.drawable.sym_def_app_icon;
        }
    }

}
