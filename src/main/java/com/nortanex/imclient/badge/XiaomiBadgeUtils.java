package com.nortanex.imclient.badge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * MIUI 角标: the launcher shows the message count of the app's notification, set through the
 * notification's extraNotification.
 */
public class XiaomiBadgeUtils {
    private static final String CHANNEL_ID = "xiaomi_badge_channel";
    private static final int NOTIFICATION_ID = 2001;

    private static final class SingleTon {
        private static final XiaomiBadgeUtils INSTANCE = new XiaomiBadgeUtils();
    }

    public static XiaomiBadgeUtils getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * A count of 0 removes the badge notification.
     */
    public void updateXiaomiBadge(Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        try {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        StringUtils.getString(R.string.j550), NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(true);
                manager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            Notification notification = builder
                    .setContentTitle(StringUtils.getString(R.string.j947))
                    .setContentText(String.format(Locale.getDefault(), StringUtils.getString(R.string.j1209), count))
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .setNumber(count)
                    .build();
            setMiuiMessageCount(notification, count);
            manager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            Log.e(DeviceInfo.getInstance().tag, "Xiaomi badge failed: " + e.getMessage());
        }
    }

    private void setMiuiMessageCount(Notification notification, int count) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            // Not MIUI: the notification number alone carries the count.
            Log.d(DeviceInfo.getInstance().tag, "MIUI extraNotification not available");
        }
    }
}
