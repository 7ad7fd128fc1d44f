package com.lanrafen.chat.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * App-level checks of the chat module.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
