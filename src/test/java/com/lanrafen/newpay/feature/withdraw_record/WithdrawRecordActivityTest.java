package com.lanrafen.newpay.feature.withdraw_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.withdraw.WithdrawActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void listsTheWithdrawsNewestFirstFromTheWithdrawPage() {
        standIn.state().withhold(standIn.user.id, 1_000, "", "", "", new String[1]);
        standIn.state().withhold(standIn.user.id, 7_200, "USDT", "TRC20", "TXaddr1", new String[1]);

        WithdrawActivity withdraw = WalletStandIn.show(WithdrawActivity.class, null);
        WtTitleBar titleBar = withdraw.findViewById(R.id.titleBar);
        WalletStandIn.waitFor(() -> withdraw.findViewById(R.id.tv_remaining) != null);
        titleBar.getTvRight().performClick();
        Intent started = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), started.getComponent().getClassName());

        WithdrawRecordActivity activity = WalletStandIn.show(WithdrawRecordActivity.class, started);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        WalletStandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() >= 2;
        });
        assertEquals("USDT TRC20", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-72.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_moneyInfo)).getText().toString());
        assertEquals("-10.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_moneyInfo)).getText().toString());
    }
}
