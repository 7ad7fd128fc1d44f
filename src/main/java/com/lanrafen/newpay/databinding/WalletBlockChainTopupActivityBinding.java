/*
 * Holds typed references to the views of the wallet_block_chain_topup_activity layout, plus the
 * BlockChainTopupActivity bound as the view variable. The static inflate and bind methods create
 * or attach a binding for that layout, and setView is left to a concrete subclass that wires the
 * click handling.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.blockchain_topup.BlockChainTopupActivity;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletBlockChainTopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopupChainBadge;

  @NonNull
  public final ImageView ivTopupQr;

  @NonNull
  public final TioGlideImageView ivTopupQrIcon;

  @NonNull
  public final TioGlideImageView ivTopupSymbolIcon;

  @NonNull
  public final LinearLayout llTopupSymbol;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvCopyAddress;

  @NonNull
  public final TextView tvTopupAddress;

  @NonNull
  public final TextView tvTopupChain;

  @NonNull
  public final TextView tvTopupRate;

  @NonNull
  public final TextView tvTopupSymbol;

  /**
   * The bound variable; getView returns it and setView in the concrete class assigns it.
   */
  @Bindable
  protected BlockChainTopupActivity mView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and gives the number of observable
   * fields the subclass may watch; the view arguments are stored as given.
   */
  protected WalletBlockChainTopupActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTopupChainBadge, ImageView ivTopupQr,
      TioGlideImageView ivTopupQrIcon, TioGlideImageView ivTopupSymbolIcon,
      LinearLayout llTopupSymbol, FrameLayout statusBar, WtTitleBar titleBar,
      TextView tvCopyAddress, TextView tvTopupAddress, TextView tvTopupChain, TextView tvTopupRate,
      TextView tvTopupSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopupChainBadge = ivTopupChainBadge;
    this.ivTopupQr = ivTopupQr;
    this.ivTopupQrIcon = ivTopupQrIcon;
    this.ivTopupSymbolIcon = ivTopupSymbolIcon;
    this.llTopupSymbol = llTopupSymbol;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvCopyAddress = tvCopyAddress;
    this.tvTopupAddress = tvTopupAddress;
    this.tvTopupChain = tvTopupChain;
    this.tvTopupRate = tvTopupRate;
    this.tvTopupSymbol = tvTopupSymbol;
  }

  /**
   * Implementations store the activity and schedule a rebind so the click listeners follow the new
   * value.
   */
  public abstract void setView(@Nullable BlockChainTopupActivity view);

  @Nullable
  public BlockChainTopupActivity getView() {
    return mView;
  }

  @NonNull
  public static WalletBlockChainTopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBlockChainTopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns its binding; attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<WalletBlockChainTopupActivityBinding>inflateInternal(inflater, R.layout.wallet_block_chain_topup_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletBlockChainTopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBlockChainTopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is never attached to any view group.
    return ViewDataBinding.<WalletBlockChainTopupActivityBinding>inflateInternal(inflater, R.layout.wallet_block_chain_topup_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static WalletBlockChainTopupActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletBlockChainTopupActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from
    // wallet_block_chain_topup_activity.
    return (WalletBlockChainTopupActivityBinding)bind(component, view, R.layout.wallet_block_chain_topup_activity);
  }
}
