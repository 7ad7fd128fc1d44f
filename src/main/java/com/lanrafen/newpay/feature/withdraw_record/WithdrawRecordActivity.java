package com.lanrafen.newpay.feature.withdraw_record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletWithdrawRecordActivityBinding;
import com.nortanex.androidutils.page.BindingLightActivity;

/**
 * 提现记录页（由提现页标题栏右侧进入）。
 */
public class WithdrawRecordActivity extends BindingLightActivity<WalletWithdrawRecordActivityBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_withdraw_record_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }
}
