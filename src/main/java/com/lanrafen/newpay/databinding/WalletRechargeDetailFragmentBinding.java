package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

/**
 * Holds the views of wallet_recharge_detail_fragment as fields.
 */
public abstract class WalletRechargeDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView ivBriefIcon;

  @NonNull
  public final ImageView ivPoint1;

  @NonNull
  public final ImageView ivPoint2;

  @NonNull
  public final ImageView ivPoint3;

  @NonNull
  public final View rowAddress;

  @NonNull
  public final View rowAmount;

  @NonNull
  public final View rowChain;

  @NonNull
  public final View rowCoinAmount;

  @NonNull
  public final View rowLast;

  @NonNull
  public final View rowMethod;

  @NonNull
  public final View rowRate;

  @NonNull
  public final View rowSerial;

  @NonNull
  public final View rowSubmit;

  @NonNull
  public final View rowTxid;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  protected WalletRechargeDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TioGlideImageView ivBriefIcon, ImageView ivPoint1, ImageView ivPoint2, ImageView ivPoint3, View rowAddress, View rowAmount, View rowChain, View rowCoinAmount, View rowLast, View rowMethod, View rowRate, View rowSerial, View rowSubmit, View rowTxid, TextView tvBrief, TextView tvMoney, TextView tvText1, TextView tvText2, TextView tvText3, View vLine1, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBriefIcon = ivBriefIcon;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivPoint3 = ivPoint3;
    this.rowAddress = rowAddress;
    this.rowAmount = rowAmount;
    this.rowChain = rowChain;
    this.rowCoinAmount = rowCoinAmount;
    this.rowLast = rowLast;
    this.rowMethod = rowMethod;
    this.rowRate = rowRate;
    this.rowSerial = rowSerial;
    this.rowSubmit = rowSubmit;
    this.rowTxid = rowTxid;
    this.tvBrief = tvBrief;
    this.tvMoney = tvMoney;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @NonNull
  public static WalletRechargeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRechargeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletRechargeDetailFragmentBinding>inflateInternal(inflater, R.layout.wallet_recharge_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRechargeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRechargeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletRechargeDetailFragmentBinding>inflateInternal(inflater, R.layout.wallet_recharge_detail_fragment, null, false, component);
  }

  public static WalletRechargeDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRechargeDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletRechargeDetailFragmentBinding)bind(component, view, R.layout.wallet_recharge_detail_fragment);
  }
}
