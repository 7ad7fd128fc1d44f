package com.lanrafen.newpay.feature.blockchain_topup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.WalletStandIn;
import com.lanrafen.newpay.feature.blockchain_topup.detail.RechargeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockChainTopupActivityTest {
    @Rule
    public final WalletStandIn standIn = new WalletStandIn();

    @Test
    public void showsTheUsersDepositAddressAndRateOfTheFirstCoinAndChain() {
        BlockChainTopupActivity activity = WalletStandIn.show(BlockChainTopupActivity.class, null);
        TextView address = activity.findViewById(R.id.tv_topup_address);
        String expected = standIn.state().depositAddress(standIn.user.id, "TRC20", "USDT");
        WalletStandIn.waitFor(() -> expected.equals(address.getText().toString()));
        // the rate string carries the coin and its rate
        TextView rate = activity.findViewById(R.id.tv_topup_rate);
        WalletStandIn.waitFor(() -> rate.getText().toString().matches("j1760 USDT [0-9.]+"));
    }

    @Test
    public void aDepositIsListedAndItsDetailShowsTheChainTransaction() {
        String address = standIn.state().depositAddress(standIn.user.id, "TRC20", "USDT");
        standIn.state().deposit(address, "10", "tx-1");
        assertEquals(10_000 + 7_200, standIn.state().user(standIn.user.id).balance);

        BlockChainTopupRecordActivity records = WalletStandIn.show(BlockChainTopupRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        WalletStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        TextView money = list.getChildAt(0).findViewById(R.id.tv_moneyInfo);
        assertEquals("10.00 USDT", money.getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(RechargeDetailActivity.class.getName(), detail.getComponent().getClassName());
        RechargeDetailActivity detailActivity = WalletStandIn.show(RechargeDetailActivity.class, detail);
        TextView txid = detailActivity.findViewById(R.id.row_txid).findViewById(R.id.tv_value);
        assertEquals("tx-1", txid.getText().toString());
    }
}
