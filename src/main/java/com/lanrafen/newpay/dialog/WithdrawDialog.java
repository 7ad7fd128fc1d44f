package com.lanrafen.newpay.dialog;

import android.app.Activity;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletWithdrawDialogBinding;
import com.lanrafen.newpay.tools.MoneyUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayWithholdReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.PayWithholdResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * 法币提现确认：显示金额，输入 6 位支付密码后提交提现（金额单位：分）。
 */
public class WithdrawDialog extends BaseBindingDialog<WalletWithdrawDialogBinding> {
    public interface OnWithdrawSuccessListener {
        void onWithdrawSuccess();
    }

    private final String amountYuan;
    private OnWithdrawSuccessListener onWithdrawSuccessListener;

    public WithdrawDialog(Activity activity, String amountYuan) {
        super(activity);
        this.amountYuan = amountYuan;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_withdraw_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.tvAmount.setText(MoneyUtils.formatYuan(amountYuan));
        binding.tvNegativeBtn.setOnClickListener(v -> dismiss());
        binding.tvPositiveBtn.setOnClickListener(this::confirm);
    }

    private void confirm(View v) {
        if (!ClickUtils.isViewSingleClick(v)) return;
        String payPwd = binding.etPayPwd.getText().toString().trim();
        if (payPwd.length() != 6) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1743);
            return;
        }
        String amountFen = MoneyUtils.yuan2fen(amountYuan);
        if (amountFen == null) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j572);
            return;
        }
        new UserCurrReq().setCancelTag(this).get(new TioSuccessCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp curr) {
                withdraw(amountFen, payPwd, curr.getPayPwdLoginName());
            }
        });
    }

    private void withdraw(String amountFen, String payPwd, String loginName) {
        new PayWithholdReq(amountFen, payPwd, loginName, null, null, null).setCancelTag(this)
                .post(new TioSuccessCallback<PayWithholdResp>() {
                    @Override
                    public void onTioSuccess(PayWithholdResp resp) {
                        dismiss();
                        if (onWithdrawSuccessListener != null) {
                            onWithdrawSuccessListener.onWithdrawSuccess();
                        }
                    }
                });
    }

    public void setOnWithdrawSuccessListener(OnWithdrawSuccessListener onWithdrawSuccessListener) {
        this.onWithdrawSuccessListener = onWithdrawSuccessListener;
    }

    @Override
    public void dismiss() {
        TioHttpClient.cancel(this);
        super.dismiss();
    }
}
