package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

/**
 * Holds the views of wallet_crypto_withdraw_fragment as fields.
 */
public abstract class WalletCryptoWithdrawFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCryptoAddress;

  @NonNull
  public final EditText etCryptoCnyAmount;

  @NonNull
  public final EditText etCryptoPayPwd;

  @NonNull
  public final ImageView ivCryptoAddressScan;

  @NonNull
  public final TioGlideImageView ivCryptoSymbolIcon;

  @NonNull
  public final LinearLayout llCryptoSymbol;

  @NonNull
  public final TextView tvCryptoAmount;

  @NonNull
  public final TextView tvCryptoAmountLabel;

  @NonNull
  public final TextView tvCryptoChain;

  @NonNull
  public final TextView tvCryptoFee;

  @NonNull
  public final TextView tvCryptoRate;

  @NonNull
  public final TextView tvCryptoSubmit;

  @NonNull
  public final TextView tvCryptoSymbol;

  protected WalletCryptoWithdrawFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etCryptoAddress, EditText etCryptoCnyAmount, EditText etCryptoPayPwd, ImageView ivCryptoAddressScan, TioGlideImageView ivCryptoSymbolIcon, LinearLayout llCryptoSymbol, TextView tvCryptoAmount, TextView tvCryptoAmountLabel, TextView tvCryptoChain, TextView tvCryptoFee, TextView tvCryptoRate, TextView tvCryptoSubmit, TextView tvCryptoSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCryptoAddress = etCryptoAddress;
    this.etCryptoCnyAmount = etCryptoCnyAmount;
    this.etCryptoPayPwd = etCryptoPayPwd;
    this.ivCryptoAddressScan = ivCryptoAddressScan;
    this.ivCryptoSymbolIcon = ivCryptoSymbolIcon;
    this.llCryptoSymbol = llCryptoSymbol;
    this.tvCryptoAmount = tvCryptoAmount;
    this.tvCryptoAmountLabel = tvCryptoAmountLabel;
    this.tvCryptoChain = tvCryptoChain;
    this.tvCryptoFee = tvCryptoFee;
    this.tvCryptoRate = tvCryptoRate;
    this.tvCryptoSubmit = tvCryptoSubmit;
    this.tvCryptoSymbol = tvCryptoSymbol;
  }

  @NonNull
  public static WalletCryptoWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletCryptoWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletCryptoWithdrawFragmentBinding>inflateInternal(inflater, R.layout.wallet_crypto_withdraw_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletCryptoWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletCryptoWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletCryptoWithdrawFragmentBinding>inflateInternal(inflater, R.layout.wallet_crypto_withdraw_fragment, null, false, component);
  }

  public static WalletCryptoWithdrawFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletCryptoWithdrawFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletCryptoWithdrawFragmentBinding)bind(component, view, R.layout.wallet_crypto_withdraw_fragment);
  }
}
