package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.exclusive.ExclusiveFragment;

/**
 * Holds the views of the wallet_redpaper_exclusive_fragment layout and the bound ExclusiveFragment.
 */
public abstract class WalletRedpaperExclusiveFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bgWhite;
  @NonNull
  public final EditText etGift;
  @NonNull
  public final EditText etMoney;
  @NonNull
  public final ConstraintLayout rlGift;
  @NonNull
  public final ConstraintLayout rlMoney;
  @NonNull
  public final ConstraintLayout rlReceiver;
  @NonNull
  public final TextView tvGift;
  @NonNull
  public final TextView tvMoney;
  @NonNull
  public final TextView tvMoneyAmount;
  @NonNull
  public final TextView tvMoneySymbol;
  @NonNull
  public final TextView tvOk;
  @NonNull
  public final TextView tvReceiver;
  @NonNull
  public final TextView tvReceiverValue;
  @NonNull
  public final TextView tvYuan;
  @Bindable
  protected ExclusiveFragment mData;

  protected WalletRedpaperExclusiveFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgWhite, EditText etGift, EditText etMoney,
      ConstraintLayout rlGift, ConstraintLayout rlMoney, ConstraintLayout rlReceiver,
      TextView tvGift, TextView tvMoney, TextView tvMoneyAmount, TextView tvMoneySymbol,
      TextView tvOk, TextView tvReceiver, TextView tvReceiverValue, TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgWhite = bgWhite;
    this.etGift = etGift;
    this.etMoney = etMoney;
    this.rlGift = rlGift;
    this.rlMoney = rlMoney;
    this.rlReceiver = rlReceiver;
    this.tvGift = tvGift;
    this.tvMoney = tvMoney;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvOk = tvOk;
    this.tvReceiver = tvReceiver;
    this.tvReceiverValue = tvReceiverValue;
    this.tvYuan = tvYuan;
  }

  public abstract void setData(@Nullable ExclusiveFragment data);

  @Nullable
  public ExclusiveFragment getData() {
    return mData;
  }

  @NonNull
  public static WalletRedpaperExclusiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperExclusiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperExclusiveFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_exclusive_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRedpaperExclusiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperExclusiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperExclusiveFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_exclusive_fragment, null, false, component);
  }

  public static WalletRedpaperExclusiveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperExclusiveFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WalletRedpaperExclusiveFragmentBinding)bind(component, view, R.layout.wallet_redpaper_exclusive_fragment);
  }
}
