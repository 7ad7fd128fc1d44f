package com.lanrafen.account.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lanrafen.account.StandInRule;
import com.lanrafen.account.data.AccountSP;
import com.lanrafen.account.feature.security_verify.SecurityVerifyDialog;
import com.lanrafen.server.ServerState;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Opened as the splash opens it; closed after the test, so its observers of the process-wide LiveData go with it. */
    private LoginActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity.start(app, "/appinsert/feixin/privacy_{lang}.html", "/appinsert/feixin/useragreement_{lang}.html", "YOUR_APP_KEY");
        Intent started = shadowOf(app).getNextStartedActivity();
        return StandInRule.show(LoginActivity.class, started);
    }

    @Test
    public void loginWithAuthenticatorCodeSavesTheSessionAndTheUser() {
        ServerState.User u = standIn.addUser("alice", "secret1");
        String secret = standIn.state().generateMfaSecret(u.id);
        standIn.state().bindMfa(u.id, secret, StandInRule.totp(secret));
        LoginActivity activity = open();
        activity.txt_account.set("alice");
        activity.txt_pwd.set("secret1");
        activity.onClick_ok(activity.findViewById(android.R.id.content));

        // the server asks for the second factor (4991): the verify dialog opens
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SecurityVerifyDialog);
        SecurityVerifyDialog dialog = (SecurityVerifyDialog) ShadowDialog.getLatestDialog();
        EditText code = StandInRule.findFirst(dialog.getWindow().getDecorView(), EditText.class);
        code.setText(StandInRule.totp(secret));
        StandInRule.findFirst(dialog.getWindow().getDecorView(), Button.class).performClick();

        StandInRule.waitFor(activity::isFinishing);
        assertEquals(u.id, HttpPreferences.getCurrUid());
        assertEquals("1", HttpPreferences.getLoginProcess());
        assertEquals("alice", AccountSP.getLoginName());
        assertEquals("alice", CurrUserTableCrud.curr_query().getLoginname());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        standIn.addUser("bob", "right1");
        LoginActivity activity = open();
        activity.txt_account.set("bob");
        activity.txt_pwd.set("wrong1");
        activity.onClick_ok(activity.findViewById(android.R.id.content));

        StandInRule.waitFor(() -> "wrong account or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals("", HttpPreferences.getAuthToken() == null ? "" : HttpPreferences.getAuthToken());
    }

    @Test
    public void emptyPasswordIsNotSent() {
        LoginActivity activity = open();
        activity.txt_account.set("bob");
        activity.onClick_ok(activity.findViewById(android.R.id.content));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(com.lanrafen.languagelib.R.string.j1025), ShadowToast.getTextOfLatestToast());
    }
}
