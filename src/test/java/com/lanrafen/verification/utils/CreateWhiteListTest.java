package com.lanrafen.verification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanrafen.verification.R;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CreateWhiteListTest {

    @Test
    public void guideForTheBrandOpensThisAppsSettingsPage() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CreateWhiteList.getInstance().jumpWithGuide(activity);

        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("j826j1020j859", ((TextView) pop.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("j710j548", ((TextView) pop.findViewById(R.id.tvGuideText)).getText().toString());
        pop.findViewById(R.id.tvSetting).performClick();

        assertFalse(pop.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals("isIgnoringBatteryOptimizations", HttpPreferences.getIgnoringBattery());
    }
}
