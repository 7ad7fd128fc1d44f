package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Holds the views of wallet_withdraw_activity as fields.
 */
public abstract class WalletWithdrawActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWithdrawContainer;

  @NonNull
  public final LinearLayout llCryptoWithdrawTab;

  @NonNull
  public final LinearLayout llFiatWithdrawTab;

  @NonNull
  public final LinearLayout llWithdrawTabs;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvCryptoWithdrawTab;

  @NonNull
  public final TextView tvFiatWithdrawTab;

  @NonNull
  public final View viewCryptoWithdrawTab;

  @NonNull
  public final View viewFiatWithdrawTab;

  protected WalletWithdrawActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flWithdrawContainer, LinearLayout llCryptoWithdrawTab, LinearLayout llFiatWithdrawTab, LinearLayout llWithdrawTabs, FrameLayout statusBar, WtTitleBar titleBar, TextView tvCryptoWithdrawTab, TextView tvFiatWithdrawTab, View viewCryptoWithdrawTab, View viewFiatWithdrawTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWithdrawContainer = flWithdrawContainer;
    this.llCryptoWithdrawTab = llCryptoWithdrawTab;
    this.llFiatWithdrawTab = llFiatWithdrawTab;
    this.llWithdrawTabs = llWithdrawTabs;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvCryptoWithdrawTab = tvCryptoWithdrawTab;
    this.tvFiatWithdrawTab = tvFiatWithdrawTab;
    this.viewCryptoWithdrawTab = viewCryptoWithdrawTab;
    this.viewFiatWithdrawTab = viewFiatWithdrawTab;
  }

  @NonNull
  public static WalletWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletWithdrawActivityBinding>inflateInternal(inflater, R.layout.wallet_withdraw_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletWithdrawActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletWithdrawActivityBinding>inflateInternal(inflater, R.layout.wallet_withdraw_activity, null, false, component);
  }

  public static WalletWithdrawActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletWithdrawActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletWithdrawActivityBinding)bind(component, view, R.layout.wallet_withdraw_activity);
  }
}
