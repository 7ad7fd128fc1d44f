package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanrafen.newpay.R;

/**
 * Holds the views of wallet_choose_bank_dialog as fields.
 */
public abstract class WalletChooseBankDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchBank;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  protected WalletChooseBankDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearchBank, ImageView ivClose, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchBank = etSearchBank;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static WalletChooseBankDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletChooseBankDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletChooseBankDialogBinding>inflateInternal(inflater, R.layout.wallet_choose_bank_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WalletChooseBankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletChooseBankDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletChooseBankDialogBinding>inflateInternal(inflater, R.layout.wallet_choose_bank_dialog, null, false, component);
  }

  public static WalletChooseBankDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletChooseBankDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletChooseBankDialogBinding)bind(component, view, R.layout.wallet_choose_bank_dialog);
  }
}
