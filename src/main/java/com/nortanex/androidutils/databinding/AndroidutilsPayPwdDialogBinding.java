package com.nortanex.androidutils.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for androidutils_pay_pwd_dialog. Pay-password dialog: title, content line, close button and the box the input goes in.
 */
public abstract class AndroidutilsPayPwdDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.ImageView ivCancelBtn;
    @NonNull
    public final android.widget.FrameLayout flPayPwdContainer;

    protected AndroidutilsPayPwdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.ImageView ivCancelBtn, android.widget.FrameLayout flPayPwdContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.ivCancelBtn = ivCancelBtn;
        this.flPayPwdContainer = flPayPwdContainer;
    }
}
