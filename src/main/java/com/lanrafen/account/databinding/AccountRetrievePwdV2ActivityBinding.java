package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.nortanex.androidutils.widget.edittext.TioEditText;

/**
 * Binding for account_retrieve_pwd_v2_activity: the three step groups (account, verification, new password) and the submit button.
 */
public abstract class AccountRetrievePwdV2ActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout statusBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvStepTitle;
    @NonNull
    public final TextView tvStepDesc;
    @NonNull
    public final LinearLayout groupAccount;
    @NonNull
    public final TioEditText etAccount;
    @NonNull
    public final LinearLayout groupVerify;
    @NonNull
    public final TioEditText etVerifyCode;
    @NonNull
    public final LinearLayout groupPwd;
    @NonNull
    public final TioEditText etNewPwd;
    @NonNull
    public final TioEditText etConfirmPwd;
    @NonNull
    public final TextView tvSubmit;

    protected AccountRetrievePwdV2ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout statusBar, ImageView ivBack, TextView tvStepTitle, TextView tvStepDesc, LinearLayout groupAccount, TioEditText etAccount, LinearLayout groupVerify, TioEditText etVerifyCode, LinearLayout groupPwd, TioEditText etNewPwd, TioEditText etConfirmPwd, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.ivBack = ivBack;
        this.tvStepTitle = tvStepTitle;
        this.tvStepDesc = tvStepDesc;
        this.groupAccount = groupAccount;
        this.etAccount = etAccount;
        this.groupVerify = groupVerify;
        this.etVerifyCode = etVerifyCode;
        this.groupPwd = groupPwd;
        this.etNewPwd = etNewPwd;
        this.etConfirmPwd = etConfirmPwd;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public static AccountRetrievePwdV2ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AccountRetrievePwdV2ActivityBinding>inflateInternal(inflater, R.layout.account_retrieve_pwd_v2_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccountRetrievePwdV2ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountRetrievePwdV2ActivityBinding bind(@NonNull View view) {
        return (AccountRetrievePwdV2ActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_retrieve_pwd_v2_activity);
    }
}
