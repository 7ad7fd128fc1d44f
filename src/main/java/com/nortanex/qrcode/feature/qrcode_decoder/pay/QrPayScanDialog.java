/*
 * Shows a fixed-width dialog that collects a payment amount and, when requirePayPwd is set, a
 * password, then checks both before passing them on. The title and the password requirement are
 * fixed at construction, and the two listeners are set afterwards through their setters. The
 * positive button runs confirm(), which normalises the amount through formatAmount(). Only when
 * the checks pass does it dismiss the dialog and call the confirm listener. The negative button
 * dismisses and calls the cancel listener, and because the dialog is not cancelable these buttons
 * are the only way to close it.
 */
package com.nortanex.qrcode.feature.qrcode_decoder.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.nortanex.androidutils.R;
import com.nortanex.androidutils.tools.MoneyAmountUtils;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import com.nortanex.qrcode.databinding.QrcodePayScanDialogBinding;

import java.math.BigDecimal;

public class QrPayScanDialog extends BaseBindingDialog<QrcodePayScanDialogBinding> {
    private final String title;
    /**
     * Controls two things: whether the password field is visible, and whether confirm() checks the
     * password length.
     */
    private final boolean requirePayPwd;
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public QrPayScanDialog(Context context, String title, boolean requirePayPwd) {
        super(context);
        this.title = title;
        this.requirePayPwd = requirePayPwd;
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        return super.getBuilder()
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(SizeUtils.dp2px(284))
                .setBackgroundDrawableResId(R.drawable.androidutils_dialog_bg)
                .setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return com.nortanex.qrcode.R.layout.qrcode_pay_scan_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.tvTitle.setText(title);
        binding.etPayPwd.setVisibility(requirePayPwd ? View.VISIBLE : View.GONE);
        binding.tvNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isViewSingleClick rejects return here, so they neither
                // dismiss nor call the listener.
                if (!ClickUtils.isViewSingleClick(v)) {
                    return;
                }
                // A null cancel listener is allowed; the dialog still closes.
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
        binding.tvPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isViewSingleClick(v)) {
                    return;
                }
                confirm();
            }
        });
    }

    private void confirm() {
        // formatAmount returns "" for blank, non-numeric, zero or negative input, so this single
        // empty check covers all of them: "0" → "", "abc" → "", "-3" → "".
        String amountYuan = formatAmount(binding.etAmount.getText().toString().trim());
        if (TextUtils.isEmpty(amountYuan)) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1561);
            return;
        }

        String payPwd = binding.etPayPwd.getText().toString().trim();
        // Length is counted after trimming, so "12345" or " 12345 " fails. When no password is
        // required, whatever the hidden field holds is still passed on unchecked.
        if (requirePayPwd && payPwd.length() != 6) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1560);
            return;
        }

        // The listener receives the formatted amount from formatAmount, not the raw text from the
        // field.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(amountYuan, payPwd);
        }
    }

    private String formatAmount(String amountYuan) {
        if (TextUtils.isEmpty(amountYuan)) {
            return "";
        }
        try {
            // A non-numeric string throws from this constructor and is caught below, yielding "".
            BigDecimal amount = new BigDecimal(amountYuan);
            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                return "";
            }
            // The original string is passed to formatYuan, not the parsed BigDecimal; the parse
            // only serves the positivity check.
            return MoneyAmountUtils.formatYuan(amountYuan);
        } catch (Exception e) {
            return "";
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String amountYuan, String payPwd);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
