package com.lanrafen.newpay.feature.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.server.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    private WithdrawActivity open() {
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity activity = controller.get();
        String remaining = String.format(StringUtils.getString(com.lanrafen.languagelib.R.string.j421), "100.00");
        WalletStandIn.waitFor(() -> activity.findViewById(R.id.tv_remaining) != null
                && remaining.equals(((TextView) activity.findViewById(R.id.tv_remaining)).getText().toString()));
        return activity;
    }

    /** Taps withdraw until the page has its fee rule too (it loads with the balance) and opens the dialog. */
    private static android.app.Dialog openWithdrawDialog(WithdrawActivity activity) {
        WalletStandIn.waitFor(() -> {
            WalletStandIn.nextTap();
            activity.findViewById(R.id.tv_withdraw).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_pwd) != null;
        });
        WalletStandIn.nextTap();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiatWithdrawTakesTheAmountFromTheBalance() {
        WithdrawActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("30");
        android.app.Dialog dialog = openWithdrawDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_pay_pwd)).setText(WalletStandIn.PAY_PWD);
        dialog.findViewById(R.id.tv_positive_btn).performClick();
        WalletStandIn.waitFor(() -> !dialog.isShowing());

        assertEquals(7_000, standIn.state().user(standIn.user.id).balance);
        List<ServerState.Transfer> withholds = standIn.state().withholds(standIn.user.id);
        assertEquals(1, withholds.size());
        assertEquals(3_000, withholds.get(0).amount);
    }

    @Test
    public void cryptoWithdrawSendsTheAmountToTheAddressOnTheFirstChain() {
        WithdrawActivity activity = open();
        activity.findViewById(R.id.ll_crypto_withdraw_tab).performClick();
        TextView symbol = activity.findViewById(R.id.tv_crypto_symbol);
        WalletStandIn.waitFor(() -> "USDT".equals(symbol.getText().toString()));
        ((EditText) activity.findViewById(R.id.et_crypto_cny_amount)).setText("72");
        ((EditText) activity.findViewById(R.id.et_crypto_address)).setText("TXaddr1");
        ((EditText) activity.findViewById(R.id.et_crypto_pay_pwd)).setText(WalletStandIn.PAY_PWD);
        // taps again while the fee of the amount is still on its way
        WalletStandIn.waitFor(() -> {
            if (standIn.state().withholds(standIn.user.id).isEmpty()) {
                WalletStandIn.nextTap();
                activity.findViewById(R.id.tv_crypto_submit).performClick();
            }
            return !standIn.state().withholds(standIn.user.id).isEmpty();
        });

        ServerState.Transfer t = standIn.state().withholds(standIn.user.id).get(0);
        assertEquals("USDT", t.symbol);
        assertEquals("TRC20", t.chain);
        assertEquals("TXaddr1", t.address);
        assertEquals(2_800, standIn.state().user(standIn.user.id).balance);
    }

    @Test
    public void amountOverTheBalanceIsRefusedBeforeAnyRequest() {
        WithdrawActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("100.01");
        String overBalance = StringUtils.format(StringUtils.getString(com.lanrafen.languagelib.R.string.j366), "100.00");
        WalletStandIn.waitFor(() -> {
            WalletStandIn.nextTap();
            activity.findViewById(R.id.tv_withdraw).performClick();
            return overBalance.equals(ShadowToast.getTextOfLatestToast());
        });

        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(standIn.state().withholds(standIn.user.id).isEmpty());
    }

    @Test
    public void wrongPayPasswordLeavesTheBalance() {
        WithdrawActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_amount)).setText("30");
        android.app.Dialog dialog = openWithdrawDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_pay_pwd)).setText("654321");
        dialog.findViewById(R.id.tv_positive_btn).performClick();
        WalletStandIn.waitFor(() -> ShadowToast.showedToast("wrong pay password"));

        assertTrue(ShadowToast.showedToast("wrong pay password"));

        assertTrue(dialog.isShowing());
        assertEquals(10_000, standIn.state().user(standIn.user.id).balance);
    }
}
