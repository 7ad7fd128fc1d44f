package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.withdraw.NormalWithdrawFragment;
import com.lanrafen.newpay.feature.withdraw.WithdrawViewModel;

/**
 * Holds the views of wallet_normal_withdraw_fragment as fields, and the bound NormalWithdrawFragment and WithdrawViewModel.
 */
public abstract class WalletNormalWithdrawFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawAll;

  @Bindable
  protected NormalWithdrawFragment mView;

  @Bindable
  protected WithdrawViewModel mVm;

  protected WalletNormalWithdrawFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAmount, ImageView ivClear, TextView tvRemaining, TextView tvWithdraw, TextView tvWithdrawAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAmount = etAmount;
    this.ivClear = ivClear;
    this.tvRemaining = tvRemaining;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawAll = tvWithdrawAll;
  }

  public abstract void setView(@Nullable NormalWithdrawFragment view);

  @Nullable
  public NormalWithdrawFragment getView() {
    return mView;
  }

  public abstract void setVm(@Nullable WithdrawViewModel vm);

  @Nullable
  public WithdrawViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static WalletNormalWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletNormalWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletNormalWithdrawFragmentBinding>inflateInternal(inflater, R.layout.wallet_normal_withdraw_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WalletNormalWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletNormalWithdrawFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletNormalWithdrawFragmentBinding>inflateInternal(inflater, R.layout.wallet_normal_withdraw_fragment, null, false, component);
  }

  public static WalletNormalWithdrawFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletNormalWithdrawFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletNormalWithdrawFragmentBinding)bind(component, view, R.layout.wallet_normal_withdraw_fragment);
  }
}
