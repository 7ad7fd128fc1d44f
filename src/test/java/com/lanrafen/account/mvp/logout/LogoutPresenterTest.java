package com.lanrafen.account.mvp.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrafen.account.StandInRule;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.server.ServerState;
import com.nortanex.androidutils.widget.dialog.confirm.TioConfirmDialog;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutPresenterTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void kickOutClearsTheSessionAndShowsLogin() {
        ServerState.User u = standIn.addUser("jack", "pw1234");
        standIn.loginAs(u);
        UserCurrResp me = new UserCurrResp();
        me.id = (int) u.id;
        me.loginname = "jack";
        CurrUserTableCrud.insert(me);

        LogoutPresenter.kickOut();

        assertEquals("", HttpPreferences.getAuthToken());
        assertEquals("", HttpPreferences.getLoginProcess());
        assertNull(CurrUserTableCrud.curr_query());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
