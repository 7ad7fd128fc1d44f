package com.nortanex.androidutils.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for androidutils_dialog_smscode_et. SMS-code input row: code input and the send-code button.
 */
public abstract class AndroidutilsDialogSmscodeEtBinding extends ViewDataBinding {
    @NonNull
    public final com.nortanex.androidutils.widget.edittext.TioEditText etCode;
    @NonNull
    public final android.widget.TextView tvReqCode;

    protected AndroidutilsDialogSmscodeEtBinding(Object _bindingComponent, View _root, int _localFieldCount, com.nortanex.androidutils.widget.edittext.TioEditText etCode, android.widget.TextView tvReqCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.tvReqCode = tvReqCode;
    }
}
