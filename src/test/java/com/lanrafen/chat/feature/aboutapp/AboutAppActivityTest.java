package com.lanrafen.chat.feature.aboutapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.splash.v2.SplashV2Activity;
import com.nortanex.httpclient.preferences.PreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void showsTheAppNameAndVersion() {
        AboutAppActivity page = StandInRule.show(AboutAppActivity.class, null);
        assertEquals("j139 " + AppUtils.getAppName() + " 2.3.2", ((TextView) page.findViewById(R.id.tvAppInfo)).getText().toString());
    }

    @Test
    public void versionRowOffersTheNewerVersionTheServerAnnounces() {
        standIn.state().putConfig("app.open.android.forceupdate.type", "2");
        standIn.state().putConfig("app.open.android.forceupdate.appversion", "2.4.0");
        standIn.state().putConfig("app.open.android.forceupdate.appurl", "https://apps.example/chat-2.4.0.apk");
        standIn.state().putConfig("app.open.android.forceupdate.content", "2.4.0 is out");
        // the start-up keeps the server's config list
        StandInRule.show(SplashV2Activity.class, null);
        StandInRule.waitFor(() -> "2.4.0".equals(PreferencesUtils.getString("app.open.android.forceupdate.appversion", "")));
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        StandInRule.show(AboutAppActivity.class, null).findViewById(R.id.rlVersion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(1, withText(offer, "2.4.0 is out").size());
        withText(offer, app.getString(android.R.string.ok)).get(0).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://apps.example/chat-2.4.0.apk", download.getDataString());
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
