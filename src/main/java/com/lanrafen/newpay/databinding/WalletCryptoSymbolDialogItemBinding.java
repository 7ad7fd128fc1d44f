package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

/**
 * Holds the views of wallet_crypto_symbol_dialog_item as fields.
 */
public abstract class WalletCryptoSymbolDialogItemBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView ivSymbolIcon;

  @NonNull
  public final TextView tvSymbol;

  protected WalletCryptoSymbolDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TioGlideImageView ivSymbolIcon, TextView tvSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSymbolIcon = ivSymbolIcon;
    this.tvSymbol = tvSymbol;
  }

  @NonNull
  public static WalletCryptoSymbolDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletCryptoSymbolDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletCryptoSymbolDialogItemBinding>inflateInternal(inflater, R.layout.wallet_crypto_symbol_dialog_item, root, attachToRoot, component);
  }

  @NonNull
  public static WalletCryptoSymbolDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletCryptoSymbolDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletCryptoSymbolDialogItemBinding>inflateInternal(inflater, R.layout.wallet_crypto_symbol_dialog_item, null, false, component);
  }

  public static WalletCryptoSymbolDialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletCryptoSymbolDialogItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletCryptoSymbolDialogItemBinding)bind(component, view, R.layout.wallet_crypto_symbol_dialog_item);
  }
}
