package com.nortanex.qrcode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for qrcode_pay_scan_dialog: title, amount and pay-password fields, cancel and confirm buttons.
 */
public abstract class QrcodePayScanDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.EditText etAmount;
    @NonNull
    public final android.widget.EditText etPayPwd;
    @NonNull
    public final android.widget.TextView tvNegativeBtn;
    @NonNull
    public final android.widget.TextView tvPositiveBtn;

    protected QrcodePayScanDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.EditText etAmount, android.widget.EditText etPayPwd, android.widget.TextView tvNegativeBtn, android.widget.TextView tvPositiveBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.etAmount = etAmount;
        this.etPayPwd = etPayPwd;
        this.tvNegativeBtn = tvNegativeBtn;
        this.tvPositiveBtn = tvPositiveBtn;
    }
}
