/*
 * Pushes an app icon badge count by running ten independent approaches in a fixed sequence: six
 * launcher broadcasts with differing actions and extra keys, a reflective system call, a numbered
 * notification, a reflective ShortcutBadger call and one more broadcast. Each helper catches its
 * own exceptions and returns a boolean, so one failure never stops the rest. The ten booleans are
 * serialized to a JSON array with GsonUtils and logged. clearBadge reuses the same path with a
 * count of 0.
 */
package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 魅族角标更新工具类
 */
public class MeizuBadgeUtils {

    private static final class SingleTon {
        private static MeizuBadgeUtils INSTANCE = new MeizuBadgeUtils();
    }

    public static MeizuBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 更新魅族角标（综合尝试多种方法）
     */
    public void updateBadgeComprehensive(Context context, int count) {
        String packageName = context.getPackageName();
        // Resolved once here and shared by the six broadcast helpers; tryUniversalBadgeUpdate
        // looks it up again on its own.
        String className = DeviceInfo.getInstance().getLauncherClassName(context);

        // 方法1: Flyme广播方式1（常用）
        boolean method1Result = tryMethod1(context, packageName, className, count);

        // 方法2: Flyme广播方式2
        boolean method2Result = tryMethod2(context, packageName, className, count);

        // 方法3: Flyme广播方式3
        boolean method3Result = tryMethod3(context, packageName, className, count);

        // 方法4: Bundle方式
        boolean method4Result = tryMethod4(context, packageName, className, count);

        // 方法5: 通用方法
        boolean method5Result = tryMethod5(context, packageName, className, count);

        // 方法6: 另一种广播方式
        boolean method6Result = tryMethod6(context, packageName, className, count);

        // 方法7: 反射调用（如果有权限）
        boolean method7Result = tryReflectionMethod(context, count);

        // 方法8: 使用通知方式
        boolean method8Result = tryNotificationMethod(context, count);

        // 方法9: 使用ShortcutBadger（如果集成）
        boolean method9Result = tryShortcutBadger(context, count);

        // 方法10: 通用Broadcast
        boolean method10Result = tryUniversalBadgeUpdate(context, count);

        // Results keep call order, so index 0 is method 1; for example, on API 26 or newer without
        // either reflective class present the log reads
        // [true,true,true,true,true,true,false,true,false,true].
        String resultStr = GsonUtils.toJson(new boolean[]{method1Result, method2Result, method3Result,
                method4Result, method5Result, method6Result, method7Result, method8Result,
                method9Result, method10Result});
        DeviceInfo.getInstance();
        Log.e("BadgeMessage", "角标更新结果: " + resultStr);
    }

    /**
     * 方法1: 魅族常用广播方式
     */
    private boolean tryMethod1(Context context, String packageName, String className, int count) {
        try {
            // Each broadcast helper reports true as soon as sendBroadcast returns; it does not
            // learn whether any receiver handled the intent, so true means sent, not applied.
            Intent intent = new Intent("com.meizu.flyme.intent.action.UPDATE_BADGE");
            intent.putExtra("packageName", packageName);
            intent.putExtra("className", className);
            intent.putExtra("badgeCount", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法2: 魅族另一种广播方式
     */
    private boolean tryMethod2(Context context, String packageName, String className, int count) {
        try {
            // Same payload as method 1 under a different action, with appPackage, appClass and
            // badge_count as the extra keys.
            Intent intent = new Intent("com.meizu.flyme.intent.action.APP_UPDATE_BADGE");
            intent.putExtra("appPackage", packageName);
            intent.putExtra("appClass", className);
            intent.putExtra("badge_count", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法3: 魅族第三种广播方式
     */
    private boolean tryMethod3(Context context, String packageName, String className, int count) {
        try {
            // Third action variant, here with the short keys package, class and count.
            Intent intent = new Intent("com.meizu.flyme.intent.action.UPDATE_APP_BADGE");
            intent.putExtra("package", packageName);
            intent.putExtra("class", className);
            intent.putExtra("count", count);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法4: Bundle方式
     */
    private boolean tryMethod4(Context context, String packageName, String className, int count) {
        try {
            // Extras are collected in a Bundle and copied in with putExtras, which puts the same
            // keys on the intent as individual putExtra calls would.
            Bundle bundle = new Bundle();
            bundle.putInt("badge_count", count);
            bundle.putString("badge_count_package_name", packageName);
            bundle.putString("badge_count_class_name", className);

            // This action is also sent by tryUniversalBadgeUpdate, which adds a badge_count_show
            // flag that this one lacks, so receivers of it get two intents per update.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法5: 通用Android角标广播
     */
    private boolean tryMethod5(Context context, String packageName, String className, int count) {
        try {
            // Same three extra keys as method 4, but under a launcher-style action string and set
            // directly on the intent.
            Intent intent = new Intent("com.android.launcher.action.UPDATE_BADGE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", packageName);
            intent.putExtra("badge_count_class_name", className);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法6: 另一种Bundle方式
     */
    private boolean tryMethod6(Context context, String packageName, String className, int count) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("badge_count", count);
            bundle.putString("package_name", packageName);
            bundle.putString("class_name", className);

            // Reuses method 1's action with package_name and class_name as keys, so a receiver of
            // that action sees two intents per update with different key sets.
            Intent intent = new Intent("com.meizu.flyme.intent.action.UPDATE_BADGE");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 方法7: 反射方式（如果系统允许）
     */
    private boolean tryReflectionMethod(Context context, int count) {
        try {
            // 尝试Flyme的反射调用
            Class<?> mzTelephonyManagerClass = Class.forName("meizu.context.MzTelephonyManager");
            // getDefault is static, hence the null receiver on invoke; any lookup or invocation
            // failure, including a missing class, lands in the catch and yields false with a debug
            // log.
            Method getDefaultMethod = mzTelephonyManagerClass.getMethod("getDefault");
            Object mzTelephonyManager = getDefaultMethod.invoke(null);

            // Calls updateAppBadge(String, int) on the obtained instance with the package name and
            // the raw count.
            Method updateAppBadgeMethod = mzTelephonyManagerClass.getMethod("updateAppBadge", String.class, int.class);
            updateAppBadgeMethod.invoke(mzTelephonyManager, context.getPackageName(), count);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.d("BadgeMessage", "反射方法失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 方法8: 使用通知方式
     */
    private boolean tryNotificationMethod(Context context, int count) {
        try {
            // NotificationChannel and the channel-taking builder exist only from API 26, so older
            // devices skip everything and reach the final return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Zero or negative counts cancel the notification with id 9999 and succeed without
                // touching the channel.
                if (count <= 0) {
                    notificationManager.cancel(9999);
                    return true;
                }

                // Created on every positive call; registering an existing channel id again does
                // not reset the importance it was first created with.
                NotificationChannel channel = new NotificationChannel("meizu_badge_channel",
                        StringUtils.getString(R.string.j550),
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);

                // setNumber carries the count the launcher can show; the content text formats
                // R.string.j1209 with the count in the default locale, and auto-cancel is turned
                // off.
                Notification.Builder builder = new Notification.Builder(context, "meizu_badge_channel")
                        .setContentTitle(StringUtils.getString(R.string.j947))
                        .setContentText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1209), count))
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setNumber(count)
                        .setAutoCancel(false);

                Notification notification;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification = builder.setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setNumber(count)
                            .build();
                } else {
                    notification = builder.build();
                }

                // The fixed id 9999 makes each call replace the previous notification instead of
                // stacking new ones. A count of 0 cancels it above.
                notificationManager.notify(9999, notification);
                return true;
            }
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.e("BadgeMessage", "通知方法失败: " + e.getMessage());
        }
        return false;
    }

    /**
     * 方法9: 使用ShortcutBadger（如果集成）
     */
    private boolean tryShortcutBadger(Context context, int count) {
        try {
            // 尝试调用ShortcutBadger（如果集成）
            Class<?> shortcutBadgeClass = Class.forName("me.leolin.shortcutbadger.ShortcutBadger");
            // The library is looked up by name at run time, so it need not be on the classpath;
            // when it is absent Class.forName throws and the method returns false.
            Method applyCountMethod = shortcutBadgeClass.getMethod("applyCount", Context.class, int.class);
            // Invoked with a null receiver because applyCount is static; exceptions thrown inside
            // it arrive wrapped and are also caught.
            applyCountMethod.invoke(null, context, count);
            return true;
        } catch (Exception e) {
            DeviceInfo.getInstance();
            Log.d("BadgeMessage", "ShortcutBadger失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 通用角标广播（另一种格式）
     */
    private boolean tryUniversalBadgeUpdate(Context context, int count) {
        try {
            // badge_count_show is true only for positive counts, so a count of 3 sends true and
            // clearBadge's 0 sends false.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", DeviceInfo.getInstance().getLauncherClassName(context));
            intent.putExtra("badge_count_show", count > 0);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 清除角标
     */
    public void clearBadge(Context context) {
        // Clearing is a normal update with 0, so all ten methods run again; method 8 cancels its
        // notification.
        updateBadgeComprehensive(context, 0);
    }
}
