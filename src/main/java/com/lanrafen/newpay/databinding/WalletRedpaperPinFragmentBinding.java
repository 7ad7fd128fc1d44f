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
import com.lanrafen.newpay.feature.redpaper.feature.pin.PinFragment;

/**
 * Holds the views of the wallet_redpaper_pin_fragment layout and the bound PinFragment.
 */
public abstract class WalletRedpaperPinFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bgWhite;
  @NonNull
  public final EditText etAmount;
  @NonNull
  public final EditText etDeadKillTime;
  @NonNull
  public final EditText etGift;
  @NonNull
  public final EditText etMoney;
  @NonNull
  public final ConstraintLayout rlAmount;
  @NonNull
  public final ConstraintLayout rlDeadKillTime;
  @NonNull
  public final ConstraintLayout rlGift;
  @NonNull
  public final ConstraintLayout rlLuckyKing;
  @NonNull
  public final ConstraintLayout rlMoney;
  @NonNull
  public final ConstraintLayout rlTailNumUsers;
  @NonNull
  public final TextView tvAmount;
  @NonNull
  public final TextView tvDeadKillTime;
  @NonNull
  public final TextView tvDeadKillTimeUnit;
  @NonNull
  public final TextView tvGe;
  @NonNull
  public final TextView tvGift;
  @NonNull
  public final TextView tvLuckyBadge;
  @NonNull
  public final TextView tvLuckyKing;
  @NonNull
  public final TextView tvLuckyKingValue;
  @NonNull
  public final TextView tvMoney;
  @NonNull
  public final TextView tvMoneyAmount;
  @NonNull
  public final TextView tvMoneySymbol;
  @NonNull
  public final TextView tvOk;
  @NonNull
  public final TextView tvTailNumUsers;
  @NonNull
  public final TextView tvTailNumUsersValue;
  @NonNull
  public final TextView tvYuan;
  @Bindable
  protected PinFragment mData;

  protected WalletRedpaperPinFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgWhite, EditText etAmount, EditText etDeadKillTime,
      EditText etGift, EditText etMoney, ConstraintLayout rlAmount,
      ConstraintLayout rlDeadKillTime, ConstraintLayout rlGift, ConstraintLayout rlLuckyKing,
      ConstraintLayout rlMoney, ConstraintLayout rlTailNumUsers, TextView tvAmount,
      TextView tvDeadKillTime, TextView tvDeadKillTimeUnit, TextView tvGe, TextView tvGift,
      TextView tvLuckyBadge, TextView tvLuckyKing, TextView tvLuckyKingValue, TextView tvMoney,
      TextView tvMoneyAmount, TextView tvMoneySymbol, TextView tvOk, TextView tvTailNumUsers,
      TextView tvTailNumUsersValue, TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgWhite = bgWhite;
    this.etAmount = etAmount;
    this.etDeadKillTime = etDeadKillTime;
    this.etGift = etGift;
    this.etMoney = etMoney;
    this.rlAmount = rlAmount;
    this.rlDeadKillTime = rlDeadKillTime;
    this.rlGift = rlGift;
    this.rlLuckyKing = rlLuckyKing;
    this.rlMoney = rlMoney;
    this.rlTailNumUsers = rlTailNumUsers;
    this.tvAmount = tvAmount;
    this.tvDeadKillTime = tvDeadKillTime;
    this.tvDeadKillTimeUnit = tvDeadKillTimeUnit;
    this.tvGe = tvGe;
    this.tvGift = tvGift;
    this.tvLuckyBadge = tvLuckyBadge;
    this.tvLuckyKing = tvLuckyKing;
    this.tvLuckyKingValue = tvLuckyKingValue;
    this.tvMoney = tvMoney;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvOk = tvOk;
    this.tvTailNumUsers = tvTailNumUsers;
    this.tvTailNumUsersValue = tvTailNumUsersValue;
    this.tvYuan = tvYuan;
  }

  public abstract void setData(@Nullable PinFragment data);

  @Nullable
  public PinFragment getData() {
    return mData;
  }

  @NonNull
  public static WalletRedpaperPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperPinFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_pin_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRedpaperPinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperPinFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_pin_fragment, null, false, component);
  }

  public static WalletRedpaperPinFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperPinFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WalletRedpaperPinFragmentBinding)bind(component, view, R.layout.wallet_redpaper_pin_fragment);
  }
}
