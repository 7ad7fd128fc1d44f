/*
 * Declares the binding type for the wallet_bill_detail_activity layout. It exposes the card and
 * info containers, status bar, title bar and the description and money texts as final fields, and
 * holds a BillDetailActivity as the bindable data variable. The concrete subclass defines setData
 * and what it binds. The inflate and bind factories pass to ViewDataBinding with this layout id.
 */
package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.bill_detail.BillDetailActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletBillDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llInfoContainer;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoney;

  @Bindable
  protected BillDetailActivity mData;

  protected WalletBillDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCard, LinearLayout llInfoContainer,
      FrameLayout statusBar, WtTitleBar titleBar, TextView tvDesc, TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCard = llCard;
    this.llInfoContainer = llInfoContainer;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvMoney = tvMoney;
  }

  /**
   * Each generated subclass must store the activity in mData and schedule the bindings that read
   * it.
   */
  public abstract void setData(@Nullable BillDetailActivity data);

  @Nullable
  public BillDetailActivity getData() {
    return mData;
  }

  @NonNull
  public static WalletBillDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBillDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates wallet_bill_detail_activity; when attachToRoot is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<WalletBillDetailActivityBinding>inflateInternal(inflater, R.layout.wallet_bill_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletBillDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletBillDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<WalletBillDetailActivityBinding>inflateInternal(inflater, R.layout.wallet_bill_detail_activity, null, false, component);
  }

  public static WalletBillDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletBillDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime building the class registered for
    // wallet_bill_detail_activity.
    return (WalletBillDetailActivityBinding)bind(component, view, R.layout.wallet_bill_detail_activity);
  }
}
