/*
 * Holds typed references to the views of the single red-packet fragment layout and one bindable
 * variable, mData, that holds a SingleFragment. The static inflate and bind overloads create or
 * attach the concrete binding through the data binding library, and that binding calls the
 * protected constructor with the located views. setData is left to the concrete subclass, and
 * getData simply returns the stored field.
 */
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
import com.lanrafen.newpay.feature.redpaper.feature.single.SingleFragment;

public abstract class WalletRedpaperSingleFragmentBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers can use only the View methods on it without a cast.
   */
  @NonNull
  public final View bgWhite;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etGift;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ConstraintLayout rlAmount;

  @NonNull
  public final ConstraintLayout rlGift;

  @NonNull
  public final ConstraintLayout rlMoney;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvGe;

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
  public final TextView tvYuan;

  /**
   * Null until setData is called; it is declared bindable so the layout's expressions can read it.
   */
  @Bindable
  protected SingleFragment mData;

  /**
   * The view arguments are positional and fill the fields in this exact order. _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected WalletRedpaperSingleFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgWhite, EditText etAmount, EditText etGift, EditText etMoney,
      ConstraintLayout rlAmount, ConstraintLayout rlGift, ConstraintLayout rlMoney,
      TextView tvAmount, TextView tvGe, TextView tvGift, TextView tvMoney, TextView tvMoneyAmount,
      TextView tvMoneySymbol, TextView tvOk, TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgWhite = bgWhite;
    this.etAmount = etAmount;
    this.etGift = etGift;
    this.etMoney = etMoney;
    this.rlAmount = rlAmount;
    this.rlGift = rlGift;
    this.rlMoney = rlMoney;
    this.tvAmount = tvAmount;
    this.tvGe = tvGe;
    this.tvGift = tvGift;
    this.tvMoney = tvMoney;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvOk = tvOk;
    this.tvYuan = tvYuan;
  }

  /**
   * Implemented by the concrete subclass, which decides how a new SingleFragment updates the
   * views.
   */
  public abstract void setData(@Nullable SingleFragment data);

  @Nullable
  public SingleFragment getData() {
    return mData;
  }

  /**
   * Delegates with the default component from DataBindingUtil and inflates this class's layout
   * under root.
   */
  @NonNull
  public static WalletRedpaperSingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletRedpaperSingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperSingleFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_single_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRedpaperSingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so parent layout parameters are not applied
    // to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WalletRedpaperSingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperSingleFragmentBinding>inflateInternal(inflater, R.layout.wallet_redpaper_single_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout. The superclass bind returns the binding for this
   * layout id, and the cast depends on that match.
   */
  public static WalletRedpaperSingleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperSingleFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WalletRedpaperSingleFragmentBinding)bind(component, view, R.layout.wallet_redpaper_single_fragment);
  }
}
