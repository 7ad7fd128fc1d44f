package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;

/**
 * Holds the views of wallet_pay_code_password_dialog as fields.
 */
public abstract class WalletPayCodePasswordDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPayPwd;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final TextView tvTitle;

  protected WalletPayCodePasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etPayPwd, TextView tvNegativeBtn, TextView tvPositiveBtn, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPayPwd = etPayPwd;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WalletPayCodePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletPayCodePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletPayCodePasswordDialogBinding>inflateInternal(inflater, R.layout.wallet_pay_code_password_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WalletPayCodePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletPayCodePasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletPayCodePasswordDialogBinding>inflateInternal(inflater, R.layout.wallet_pay_code_password_dialog, null, false, component);
  }

  public static WalletPayCodePasswordDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletPayCodePasswordDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletPayCodePasswordDialogBinding)bind(component, view, R.layout.wallet_pay_code_password_dialog);
  }
}
