package com.lanrafen.account.feature.bind_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountBindPhoneFragmentBinding;
import com.lanrafen.account.StandInRule;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void bindsAPhoneWithTheCountryCodeAndTheSmsCode() {
        ServerState.User u = standIn.addUser("frank", "pw1234");
        standIn.loginAs(u);
        Application app = RuntimeEnvironment.getApplication();
        BindPhoneActivity.start(app, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        BindPhoneActivity activity = StandInRule.show(BindPhoneActivity.class, started);
        BindPhoneFragment fragment = (BindPhoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        StandInRule.waitFor(() -> Boolean.TRUE.equals(fragment.isCountryCodeReady.get()));
        assertEquals("+86", fragment.txt_country_code.get());
        AccountBindPhoneFragmentBinding b = DataBindingUtil.getBinding(fragment.requireView());

        // the picker: the second row (+1) is chosen
        fragment.onClick_countryCode(b.tvCountryCode);
        ListView list = StandInRule.findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(1);
        StandInRule.waitFor(() -> "+1".equals(b.tvCountryCode.getText().toString()));

        fragment.txt_phone.set("2025550100");
        b.tvReqPhoneCode.performClick();
        StandInRule.waitFor(() -> standIn.state().lastSmsCode("2025550100") != null);
        StandInRule.waitFor(() -> Boolean.TRUE.equals(fragment.isStartTimer.get()) && !b.tvReqPhoneCode.isEnabled());

        fragment.txt_code.set(standIn.state().lastSmsCode("2025550100"));
        fragment.onClick_ok(activity.findViewById(R.id.ll_ok));
        StandInRule.waitFor(activity::isFinishing);
        assertEquals("2025550100", standIn.state().user(u.id).phone);
    }

    @Test
    public void forcedBindCannotBeLeftWithBack() {
        standIn.loginAs(standIn.addUser("gina", "pw1234"));
        BindPhoneActivity activity = StandInRule.show(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("forced_bind", true));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.isForcedBind());
        // the one way out: the title bar's logout word
        TextView logout = activity.findViewById(com.nortanex.androidutils.R.id.tvRight);
        assertEquals(activity.getString(R.string.account_logout), logout.getText().toString());
        logout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
