package com.lanrafen.account.feature.mfa_bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.account.R;
import com.lanrafen.account.StandInRule;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindMfaActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private BindMfaActivity open(boolean bound) {
        return open(bound, false);
    }

    private BindMfaActivity open(boolean bound, boolean forced) {
        Application app = RuntimeEnvironment.getApplication();
        BindMfaActivity.start(app, bound, forced);
        Intent started = shadowOf(app).getNextStartedActivity();
        BindMfaActivity activity = StandInRule.show(BindMfaActivity.class, started);
        StandInRule.waitFor(() -> !activity.codeSecret.get().isEmpty()
                && ((ImageView) activity.findViewById(R.id.ivMfaQr)).getDrawable() != null);
        return activity;
    }

    @Test
    public void generateShowsTheSecretAndQrAndBindSendsTheCode() {
        ServerState.User u = standIn.addUser("dave", "pw1234");
        standIn.loginAs(u);
        BindMfaActivity activity = open(false);
        assertEquals("dave", activity.codeUser.get());

        // a wrong code is refused and nothing is bound
        activity.mfaCode.set("12345");
        activity.onClick_submit(activity.findViewById(R.id.titleBar));
        StandInRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(com.lanrafen.languagelib.R.string.j1801), ShadowToast.getTextOfLatestToast());

        String secret = activity.codeSecret.get();
        activity.mfaCode.set(StandInRule.totp(secret));
        activity.onClick_submit(activity.findViewById(R.id.scrollView));
        StandInRule.waitFor(activity::isFinishing);
        assertEquals(secret, standIn.state().user(u.id).mfaSecret);
    }

    @Test
    public void aForcedBindOffersOnlyLogout() {
        standIn.loginAs(standIn.addUser("fay", "pw1234"));
        BindMfaActivity activity = open(false, true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        TextView logout = activity.findViewById(com.nortanex.androidutils.R.id.tvRight);
        assertEquals(activity.getString(R.string.account_logout), logout.getText().toString());
        logout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rebindNeedsTheCurrentCode() {
        ServerState.User u = standIn.addUser("erin", "pw1234");
        String old = standIn.state().generateMfaSecret(u.id);
        standIn.state().bindMfa(u.id, old, StandInRule.totp(old));
        standIn.loginAs(u);
        BindMfaActivity activity = open(true);

        activity.mfaCode.set(StandInRule.totp(activity.codeSecret.get()));
        activity.oldMfaCode.set("000000".equals(StandInRule.totp(old)) ? "111111" : "000000");
        activity.onClick_submit(activity.findViewById(R.id.titleBar));
        StandInRule.waitFor(() -> "wrong current authenticator code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals(old, standIn.state().user(u.id).mfaSecret);

        activity.oldMfaCode.set(StandInRule.totp(old));
        activity.onClick_submit(activity.findViewById(R.id.scrollView));
        StandInRule.waitFor(activity::isFinishing);
        assertEquals(activity.codeSecret.get(), standIn.state().user(u.id).mfaSecret);
    }
}
