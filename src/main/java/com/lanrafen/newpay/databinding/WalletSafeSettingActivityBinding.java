package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Holds the views of wallet_safe_setting_activity as fields.
 */
public abstract class WalletSafeSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlCreditAmount;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvCreditAmount;

  @NonNull
  public final Switch swCredit;

  protected WalletSafeSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlCreditAmount, FrameLayout statusBar, WtTitleBar titleBar, TextView tvCreditAmount, Switch swCredit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCreditAmount = rlCreditAmount;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvCreditAmount = tvCreditAmount;
    this.swCredit = swCredit;
  }

  @NonNull
  public static WalletSafeSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletSafeSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletSafeSettingActivityBinding>inflateInternal(inflater, R.layout.wallet_safe_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletSafeSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletSafeSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletSafeSettingActivityBinding>inflateInternal(inflater, R.layout.wallet_safe_setting_activity, null, false, component);
  }

  public static WalletSafeSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletSafeSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletSafeSettingActivityBinding)bind(component, view, R.layout.wallet_safe_setting_activity);
  }
}
