package com.lanrafen.newpay.feature.safe_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.wallet.WalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SafeSettingActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void setsThePasswordFreeAmountAndSwitchWithThePayPassword() {
        WalletActivity wallet = WalletStandIn.show(WalletActivity.class, null);
        wallet.findViewById(R.id.rlSafe).performClick();
        SafeSettingActivity activity = WalletStandIn.show(SafeSettingActivity.class, shadowOf(wallet).getNextStartedActivity());
        Switch sw = activity.findViewById(R.id.sw_credit);
        WalletStandIn.waitFor(sw::isEnabled);

        activity.findViewById(R.id.rl_credit_amount).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.et_amount)).setText("50");
        ((EditText) limit.findViewById(R.id.et_pay_pwd)).setText(WalletStandIn.PAY_PWD);
        limit.findViewById(R.id.tv_positive_btn).performClick();
        TextView amount = activity.findViewById(R.id.tv_credit_amount);
        WalletStandIn.waitFor(() -> "50".equals(amount.getText().toString()));
        assertEquals(5_000, standIn.state().creditAmount(standIn.user.id));

        WalletStandIn.nextTap();
        sw.performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pay_pwd)).setText(WalletStandIn.PAY_PWD);
        pwd.findViewById(R.id.tv_positive_btn).performClick();
        WalletStandIn.waitFor(sw::isChecked);
        assertTrue(standIn.state().creditOpen(standIn.user.id));
    }
}
