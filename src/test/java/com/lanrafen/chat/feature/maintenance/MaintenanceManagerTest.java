package com.lanrafen.chat.feature.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.chat.feature.splash.ClientLogsActivity;
import com.lanrafen.chat.util.AppForegroundTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceManagerTest {
    @Test
    public void aNoticeThatCameWithNoPageInFrontShowsWhenAPageComes() {
        Utils.init(RuntimeEnvironment.getApplication());
        MaintenanceManager.resetShowing();
        AppForegroundTracker.onUiBackground("test");
        MaintenanceManager.show("back at 3:00");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Robolectric.buildActivity(ClientLogsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("back at 3:00", next.getStringExtra("message"));
    }
}
