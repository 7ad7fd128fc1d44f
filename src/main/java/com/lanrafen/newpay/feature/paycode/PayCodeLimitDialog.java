/*
 * Collects a limit amount and a six-character pay password in a bound dialog, then hands both to a
 * listener. Setup runs in onStart, which installs the money input filter, prefills the current
 * amount and wires both buttons behind a single-click guard. Confirming checks three things in
 * order: the amount is present, it parses to a positive yuan value, and the password is exactly
 * six characters after trimming. Only when all three pass does it dismiss and call the listener;
 * any failed check shows a toast and keeps the dialog open.
 */
package com.lanrafen.newpay.feature.paycode;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.databinding.WalletPayCodeLimitDialogBinding;
import com.lanrafen.newpay.tools.MoneyInputFilter;
import com.nortanex.androidutils.tools.MoneyAmountUtils;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;

import java.math.BigDecimal;

/**
 * 收款码额度设置弹窗。
 *
 * <p>该弹窗只负责采集金额和支付密码，确认后通过 {@link OnConfirmListener} 回传。</p>
 */
public class PayCodeLimitDialog extends BaseBindingDialog<WalletPayCodeLimitDialogBinding> {
    public interface OnConfirmListener {
        void onConfirm(String amountText, String payPwd);
    }

    /**
     * Prefill value for the amount box; null or empty leaves the box blank.
     */
    private final String currentAmount;
    private OnConfirmListener onConfirmListener;

    public PayCodeLimitDialog(Context context, String currentAmount) {
        super(context);
        this.currentAmount = currentAmount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_pay_code_limit_dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so filters and click listeners are set again each time, and a
        // non-empty prefill replaces whatever text the box held.
        initView();
    }

    /**
     * 初始化输入辅助。
     *
     * <p>金额输入过滤和初始金额回显在这里集中处理。</p>
     */
    private void initView() {
        binding.etAmount.setFilters(new InputFilter[]{new MoneyInputFilter(binding.etAmount)});
        if (!TextUtils.isEmpty(currentAmount)) {
            binding.etAmount.setText(currentAmount);
            // Puts the cursor after the prefilled text, e.g. at index 3 for "100".
            binding.etAmount.setSelection(currentAmount.length());
        }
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
     * 校验额度和支付密码后回调给外层。
     */
    private void confirm() {
        String amountText = binding.etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amountText)) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1741);
            return;
        }
        String amountYuan = MoneyAmountUtils.formatYuan(amountText);
        // An empty formatYuan result counts as invalid, as does any value at or below zero, such
        // as "0.00".
        if (TextUtils.isEmpty(amountYuan) || new BigDecimal(amountYuan).compareTo(BigDecimal.ZERO) <= 0) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1742);
            return;
        }
        String payPwd = binding.etPayPwd.getText().toString().trim();
        if (payPwd.length() != 6) {
            TioToast.showShort(com.lanrafen.languagelib.R.string.j1743);
            return;
        }
        // Dismiss runs before the callback; if no listener is set, the entered amount and password
        // are dropped.
        dismiss();
        if (onConfirmListener != null) {
                onConfirmListener.onConfirm(formatDisplayAmount(amountYuan), payPwd);
        }
    }

    /**
     * 金额回传前做轻量格式化。
     *
     * <p>去掉 123.00 这类多余小数尾巴；解析失败时原样返回。</p>
     */
    private String formatDisplayAmount(String amountYuan) {
        try {
            // stripTrailingZeros turns "1.50" into 1.5, and toPlainString keeps "100" from
            // printing as 1E+2.
            return new BigDecimal(amountYuan).stripTrailingZeros().toPlainString();
        } catch (Exception ignored) {
            return amountYuan;
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
