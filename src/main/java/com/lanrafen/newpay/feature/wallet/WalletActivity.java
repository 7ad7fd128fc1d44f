package com.lanrafen.newpay.feature.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletWalletActivityBinding;
import com.lanrafen.newpay.feature.bankcard_my.WithdrawMethodActivity;
import com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity;
import com.lanrafen.newpay.feature.paycode.PayCodeActivity;
import com.lanrafen.newpay.feature.safe_setting.SafeSettingActivity;
import com.lanrafen.newpay.feature.withdraw.WithdrawActivity;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.lanrafen.newpay.tools.WalletMethodConfig;
import com.lanrafen.newpay.tools.WalletMethodConfigLoader;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.BindingLightActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;

/**
 * 钱包首页：余额（可隐藏）、充值、提现、收付款、扫一扫、收款账户。
 */
public class WalletActivity extends BindingLightActivity<WalletWalletActivityBinding> {
    private static final String HIDDEN_MONEY = "****";
    @Nullable
    private String moneyYuan;
    private boolean moneyVisible = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wallet_wallet_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setView(this);
        // 本程序没有的页面（账单、账户明细、红包记录、帮助）不显示入口
        binding.rlWalletDetail.setVisibility(View.GONE);
        binding.rlAccountDetail.setVisibility(View.GONE);
        binding.rlRedPaperRecord.setVisibility(View.GONE);
        binding.rlHelp.setVisibility(View.GONE);
        WalletMethodConfigLoader.loadSilently(this, this::resetMethodViews);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWalletInfo();
    }

    @Override
    protected void onDestroy() {
        TioHttpClient.cancel(this);
        super.onDestroy();
    }

    private void resetMethodViews() {
        binding.tvRecharge.setVisibility(WalletMethodConfig.canRecharge() ? View.VISIBLE : View.GONE);
        binding.tvWithdraw.setVisibility(WalletMethodConfig.canWithdraw() ? View.VISIBLE : View.GONE);
        binding.rlBank.setVisibility(WalletMethodConfig.canManageWithdrawMethod() ? View.VISIBLE : View.GONE);
    }

    private void loadWalletInfo() {
        new PayGetWalletInfoReq().setCancelTag(this).get(new TioSuccessCallback<PayGetWalletInfoResp>() {
            @Override
            public void onTioSuccess(PayGetWalletInfoResp resp) {
                moneyYuan = resp == null ? null : MoneyUtils.fen2yuan(resp.cny);
                resetMoney();
            }
        });
    }

    private void resetMoney() {
        binding.tvMoney.setText(moneyVisible ? (moneyYuan == null ? "" : moneyYuan) : HIDDEN_MONEY);
    }

    public void clickEye(View view) {
        moneyVisible = !moneyVisible;
        resetMoney();
    }

    public void clickRecharge(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        WalletMethodConfigLoader.load(this, () -> {
            if (WalletMethodConfig.canRecharge()) {
                BlockChainTopupActivity.start(this);
            } else {
                WalletMethodConfig.showUnavailableToast();
            }
        });
    }

    public void clickWithdraw(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        WithdrawActivity.start(this);
    }

    public void clickReceivePay(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        PayCodeActivity.start(this);
    }

    public void clickScan(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        QRCodeDecoderActivity.start(this, getPackageName(), null);
    }

    public void clickBank(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        WithdrawMethodActivity.start(this);
    }

    public void clickWalletDetail(View view) {
    }

    public void clickAccountDetail(View view) {
    }

    public void clickRedPaperRecord(View view) {
    }

    public void clickSafe(View view) {
        if (!ClickUtils.isViewSingleClick(view)) return;
        SafeSettingActivity.start(this);
    }

    public void clickHelp(View view) {
    }
}
