/*
 * Abstract base binding for the P2P red-packet layout, holding final references to the fourteen
 * views handed to its protected constructor and the bindable P2PFragment in mData. Subclasses
 * implement setData to bind a fragment. Every static inflate and bind helper resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.wallet_redpaper_p2p_fragment, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.redpaper.feature.p2p.P2PFragment;

public abstract class WalletRedpaperP2pFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bgRed;
    @NonNull
    public final View bgRed0;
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
    public final TextView tvToWho;
    @NonNull
    public final TextView tvYuan;
  /**
   * May be null; getData returns it as stored.
   */
  @Bindable
  protected P2PFragment mData;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track; the
   * view arguments are stored unchanged.
   */
  protected WalletRedpaperP2pFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgRed, View bgRed0, View bgWhite, EditText etGift,
      EditText etMoney, ConstraintLayout rlGift, ConstraintLayout rlMoney, TextView tvGift,
      TextView tvMoney, TextView tvMoneyAmount, TextView tvMoneySymbol, TextView tvOk,
      TextView tvToWho, TextView tvYuan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgRed = bgRed;
    this.bgRed0 = bgRed0;
    this.bgWhite = bgWhite;
    this.etGift = etGift;
    this.etMoney = etMoney;
    this.rlGift = rlGift;
    this.rlMoney = rlMoney;
    this.tvGift = tvGift;
    this.tvMoney = tvMoney;
    this.tvMoneyAmount = tvMoneyAmount;
    this.tvMoneySymbol = tvMoneySymbol;
    this.tvOk = tvOk;
    this.tvToWho = tvToWho;
    this.tvYuan = tvYuan;
  }

  /**
   * Abstract, so the concrete binding decides how a new fragment marks its views for rebinding.
   */
  public abstract void setData(@Nullable P2PFragment Data);

  @Nullable
  public P2PFragment getData() {
    return mData;
  }

  /**
   * Inflates against the given parent; attachToRoot decides whether the new view is added to that
   * parent.
   */
  @NonNull
  public static WalletRedpaperP2pFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperP2pFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WalletRedpaperP2pFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wallet_redpaper_p2p_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRedpaperP2pFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so layout params from a parent are not applied.
   */
  @NonNull
  @Deprecated
  public static WalletRedpaperP2pFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WalletRedpaperP2pFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wallet_redpaper_p2p_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static WalletRedpaperP2pFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperP2pFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from wallet_redpaper_p2p_fragment.
    return (WalletRedpaperP2pFragmentBinding)bind(component, view, R.layout.wallet_redpaper_p2p_fragment);
  }
}
