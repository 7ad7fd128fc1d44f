/*
 * Abstract binding for the wallet_pay_code_limit_dialog layout. It exposes six views, among them
 * two AppCompatEditText inputs, and declares no bindable variables, so callers only read the view
 * fields. The inflate overloads build the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a view that has already been inflated. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;

public abstract class WalletPayCodeLimitDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText etAmount;

    @NonNull
    public final AppCompatEditText etPayPwd;

    @NonNull
    public final LinearLayout llInput;

    @NonNull
    public final TextView tvNegativeBtn;

    @NonNull
    public final TextView tvPositiveBtn;

    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged. The six views are stored in the order
     * given, so a subclass must pass them in that order.
     */
    protected WalletPayCodeLimitDialogBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatEditText etAmount, AppCompatEditText etPayPwd,
        LinearLayout llInput, TextView tvNegativeBtn, TextView tvPositiveBtn, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.etPayPwd = etPayPwd;
        this.llInput = llInput;
        this.tvNegativeBtn = tvNegativeBtn;
        this.tvPositiveBtn = tvPositiveBtn;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static WalletPayCodeLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or whether root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPayCodeLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WalletPayCodeLimitDialogBinding>inflateInternal(inflater, R.layout.wallet_pay_code_limit_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static WalletPayCodeLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletPayCodeLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the returned root is unattached and has no parent
        // layout parameters.
        return ViewDataBinding.<WalletPayCodeLimitDialogBinding>inflateInternal(inflater, R.layout.wallet_pay_code_limit_dialog, null, false, component);
    }

    public static WalletPayCodeLimitDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletPayCodeLimitDialogBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes that the base bind returns this binding type for
        // wallet_pay_code_limit_dialog.
        return (WalletPayCodeLimitDialogBinding)bind(component, view, R.layout.wallet_pay_code_limit_dialog);
    }
}
