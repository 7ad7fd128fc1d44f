/*
 * Collects a pay password in a bound dialog and passes it to a listener once confirmed. onStart
 * wires the cancel button to dismiss and the confirm button to a length check, each behind a
 * single-click guard against rapid repeated taps. A password is accepted only at exactly six
 * characters after trimming; otherwise a toast is shown and the dialog stays open.
 */
package com.lanrafen.newpay.feature.paycode;

import android.content.Context;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletPayCodePasswordDialogBinding;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;

/**
 * 收款码支付密码弹窗。
 *
 * <p>只负责采集支付密码，确认后通过 {@link OnConfirmListener} 回传。</p>
 */
public class PayCodePasswordDialog extends BaseBindingDialog<WalletPayCodePasswordDialogBinding> {
    public interface OnConfirmListener {
        void onConfirm(String payPwd);
    }

    private OnConfirmListener onConfirmListener;

    public PayCodePasswordDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_pay_code_password_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are reattached on every onStart, so a dialog shown again still responds to
        // both buttons.
        binding.tvNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isViewSingleClick(v)) return;
                dismiss();
            }
        });
        binding.tvPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isViewSingleClick(v)) return;
                confirm();
            }
        });
    }

    /**
     * 校验支付密码长度并回传。
     */
    private void confirm() {
        String payPwd = binding.etPayPwd.getText().toString().trim();
        // Only the length is checked, not the characters; "12345" and "1234567" both get the same
        // toast.
        if (payPwd.length() != 6) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1743);
            return;
        }
        // Dismiss runs first, then the callback; with no listener set, the password is discarded.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(payPwd);
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
