package com.lanrafen.newpay.feature.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanrafen.commonwallet.TioWallet;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.withdraw.WithdrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void showsTheBalanceHidesItOnTheEyeAndOpensWithdraw() {
        Activity host = WalletStandIn.show(Activity.class, null);
        TioWallet.getWallet().WalletActivity_start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), started.getComponent().getClassName());

        WalletActivity activity = WalletStandIn.show(WalletActivity.class, started);
        TextView money = activity.findViewById(R.id.tv_money);
        WalletStandIn.waitFor(() -> "100.00".equals(money.getText().toString()));

        activity.findViewById(R.id.tvMoneyEye).performClick();
        assertEquals("****", money.getText().toString());

        activity.findViewById(R.id.tvWithdraw).performClick();
        assertEquals(WithdrawActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
