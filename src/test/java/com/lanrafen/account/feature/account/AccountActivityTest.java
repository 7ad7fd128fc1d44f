package com.lanrafen.account.feature.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanrafen.account.R;
import com.lanrafen.account.StandInRule;
import com.lanrafen.account.databinding.AccountAccountActivityBinding;
import com.lanrafen.account.feature.mfa_bind.BindMfaActivity;
import com.lanrafen.account.feature.phone_modify.PhoneModifyActivity;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void showsTheAccountEmailPhoneAndMfaStateFromTheServer() {
        ServerState.User u = standIn.addUser("ivy", "pw1234");
        u.email = "ivy@example.org";
        standIn.state().setPhone(u.id, "13800000004");
        String secret = standIn.state().generateMfaSecret(u.id);
        standIn.state().bindMfa(u.id, secret, StandInRule.totp(secret));
        standIn.loginAs(u);

        // opened as the user tab opens it
        Activity host = StandInRule.show(Activity.class, null);
        AccountActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        AccountActivity activity = StandInRule.show(AccountActivity.class, started);
        AccountAccountActivityBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        StandInRule.waitFor(() -> "13800000004".equals(activity.phone.get()) && !activity.mfa_action.get().isEmpty()
                && "ivy".equals(binding.tvAccount.getText().toString()));

        assertEquals("ivy@example.org", activity.email.get());
        assertEquals(activity.getString(R.string.account_action_change), activity.phone_action.get());
        assertEquals(activity.getString(R.string.account_action_change), activity.mfa_action.get());

        // the rows open the phone change and the MFA rebind
        activity.onClick_modifyPhone(activity.findViewById(R.id.statusBar));
        assertEquals(PhoneModifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onClick_bindMfa(activity.findViewById(R.id.titleBar));
        Intent mfa = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMfaActivity.class.getName(), mfa.getComponent().getClassName());
        assertEquals(true, mfa.getBooleanExtra("bound", false));
    }
}
