package com.lanrafen.chat.feature.splash.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrafen.account.StandInRule;
import com.lanrafen.account.feature.login.LoginActivity;
import com.nortanex.httpclient.preferences.PreferencesUtils;
import com.nortanex.httpclient.security.NertcPlanConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashV2ActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void launcherWithoutSessionOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // the config list gave the package name that the user and group QR codes end in
        assertEquals("com.lanrafen.chat", PreferencesUtils.getString("app.cur.packagename", ""));
    }

    @Test
    public void launcherWithSessionOpensMain() throws Exception {
        standIn.loginAs(standIn.addUser("ann", "pw123456"));
        Intent next = launch();
        assertEquals(com.lanrafen.chat.feature.main.MainActivity.class.getName(), next.getComponent().getClassName());
        // the start-up fetched the SDK plans (/mytio/imx/plan): the NERTC app key is the server's
        StandInRule.waitFor(() -> standIn.state().neteaseAppKey().equals(NertcPlanConfig.getAppKey()));
        StandInRule.show(com.lanrafen.chat.feature.main.MainActivity.class, next);
    }

    @Test
    public void newDeviceIsAskedForItsInviteCodeUntilItGivesOne() throws Exception {
        standIn.state().putConfig("app.open.fast.register", "1");
        standIn.state().putConfig("user.open.register.invitecode.type", "1");
        StandInRule.show(SplashV2Activity.class, null);
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        // back leaves the form up: without it, start-up would wait for a code that nothing asks for
        form.onBackPressed();
        assertTrue(form.isShowing());
        ViewGroup panel = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) panel.getChildAt(1)).setText("AB12CD");
        ((ViewGroup) panel.getChildAt(2)).getChildAt(1).performClick();
        assertEquals(com.lanrafen.chat.feature.main.MainActivity.class.getName(), next().getComponent().getClassName());
    }

    private Intent launch() throws Exception {
        StandInRule.show(SplashV2Activity.class, null);
        return next();
    }

    private static Intent next() throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("no page opened", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }
}
