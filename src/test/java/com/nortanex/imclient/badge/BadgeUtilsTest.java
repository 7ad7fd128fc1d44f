package com.nortanex.imclient.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadgeUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void device(String brand, String manufacturer) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    private List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void vivoGetsItsLauncherBroadcast() {
        device("vivo", "vivo");
        MessageBadgeUtils.getInstance().updateBadgeCount(app, 5);
        Intent intent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", intent.getAction());
        assertEquals(5, intent.getIntExtra("notificationNum", -1));
    }

    @Test
    public void unknownDeviceFallsBackToTheUniversalNotificationBadge() {
        device("acme", "acme");
        UniversalBadgeManager.getInstance().updateBadge(app, 4);
        // no vendor broadcast for an unknown device
        assertTrue(broadcasts().isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1001);
        assertEquals(4, notification.number);
        // a count of 0, as at logout, takes the notification away
        UniversalBadgeManager.getInstance().updateBadge(app, 0);
        assertNull(shadowOf(nm).getNotification(1001));
    }

    @Test
    public void xiaomiCountIsShownAndClearedWithZero() {
        device("Redmi", "Xiaomi");
        assertTrue(XiaomiDeviceUtils.getInstance().isXiaomiDevice());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        XiaomiBadgeUtils.getInstance().updateXiaomiBadge(app, 3);
        assertEquals(3, shadowOf(nm).getNotification(2001).number);
        XiaomiBadgeUtils.getInstance().updateXiaomiBadge(app, 0);
        assertEquals(null, shadowOf(nm).getNotification(2001));
    }
}
