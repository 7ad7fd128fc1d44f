/*
 * Defines the typed handle for the wallet screen layout: an abstract binding that holds one final
 * reference per view with an id, plus one variable slot for the WalletActivity that receives
 * clicks. The inflate overloads build a new view tree from R.layout.wallet_wallet_activity, while
 * the bind overloads wrap a tree that was already inflated. Every overload without a component
 * argument forwards to its twin with DataBindingUtil.getDefaultComponent(). Callers then hand the
 * activity to setView, and the concrete subclass turns it into click listeners on the views.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.wallet.WalletActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Callers work with this abstract type, which is what every factory below returns; setView and the
 * click wiring live in the subclass.
 */
public abstract class WalletWalletActivityBinding extends ViewDataBinding {
  @NonNull
  public final View bg1;

  @NonNull
  public final ImageView ivAccountDetail;

  @NonNull
  public final ImageView ivBank;

  @NonNull
  public final ImageView ivRedPaperRecord;

  @NonNull
  public final ImageView ivSafe;

  @NonNull
  public final ImageView ivWalletDetail;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final LinearLayout llReceivePay;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llWalletActions;

  @NonNull
  public final RelativeLayout rlAccountDetail;

  @NonNull
  public final RelativeLayout rlBank;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlRedPaperRecord;

  @NonNull
  public final RelativeLayout rlSafe;

  @NonNull
  public final RelativeLayout rlWalletDetail;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvBottomInfo;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyEye;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvWithdraw;

  @Bindable
  protected WalletActivity mView;

  protected WalletWalletActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg1, ImageView ivAccountDetail, ImageView ivBank, ImageView ivRedPaperRecord,
      ImageView ivSafe, ImageView ivWalletDetail, LinearLayout llMenuContainer,
      LinearLayout llReceivePay, LinearLayout llScan, LinearLayout llWalletActions,
      RelativeLayout rlAccountDetail, RelativeLayout rlBank, RelativeLayout rlHelp,
      RelativeLayout rlRedPaperRecord, RelativeLayout rlSafe, RelativeLayout rlWalletDetail,
      ScrollView scrollContent, FrameLayout statusBar, WtTitleBar titleBar, TextView tvBottomInfo,
      TextView tvMoney, TextView tvMoneyEye, TextView tvRecharge, TextView tvWithdraw) {
    // _localFieldCount is the number of observable objects the base class has to watch for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.ivAccountDetail = ivAccountDetail;
    this.ivBank = ivBank;
    this.ivRedPaperRecord = ivRedPaperRecord;
    this.ivSafe = ivSafe;
    this.ivWalletDetail = ivWalletDetail;
    this.llMenuContainer = llMenuContainer;
    this.llReceivePay = llReceivePay;
    this.llScan = llScan;
    this.llWalletActions = llWalletActions;
    this.rlAccountDetail = rlAccountDetail;
    this.rlBank = rlBank;
    this.rlHelp = rlHelp;
    this.rlRedPaperRecord = rlRedPaperRecord;
    this.rlSafe = rlSafe;
    this.rlWalletDetail = rlWalletDetail;
    this.scrollContent = scrollContent;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvBottomInfo = tvBottomInfo;
    this.tvMoney = tvMoney;
    this.tvMoneyEye = tvMoneyEye;
    this.tvRecharge = tvRecharge;
    this.tvWithdraw = tvWithdraw;
  }

  /**
   * The subclass stores the activity in mView, marks the bindings dirty and schedules a rebind;
   * passing null removes the click listeners on that rebind.
   */
  public abstract void setView(@Nullable WalletActivity view);

  /**
   * Returns whatever setView last stored, or null before the first call.
   */
  @Nullable
  public WalletActivity getView() {
    return mView;
  }

  @NonNull
  public static WalletWalletActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false the tree comes back detached, and the root view gets
    // no layout params from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletWalletActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the same fixed layout id, so all overloads
    // yield the same view tree.
    return ViewDataBinding.<WalletWalletActivityBinding>inflateInternal(inflater, R.layout.wallet_wallet_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletWalletActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, the same as passing root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletWalletActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletWalletActivityBinding>inflateInternal(inflater, R.layout.wallet_wallet_activity, null, false, component);
  }

  /**
   * For a layout already inflated elsewhere, for instance through setContentView, when only the
   * typed references are needed.
   */
  public static WalletWalletActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletWalletActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of wallet_wallet_activity; a view from another layout does
    // not yield this type.
    return (WalletWalletActivityBinding)bind(component, view, R.layout.wallet_wallet_activity);
  }
}
