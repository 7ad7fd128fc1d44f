package com.lanrafen.newpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.feature.paycode.ReceiveCodeActivity;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Holds the views of wallet_receive_code_activity as fields, and the bound ReceiveCodeActivity.
 */
public abstract class WalletReceiveCodeActivityBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView ivAvatar;

  @NonNull
  public final ImageView ivReceiveCode;

  @NonNull
  public final LinearLayout llReceiveCodeCard;

  @NonNull
  public final RelativeLayout rlPayCode;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvRefreshQr;

  @NonNull
  public final TextView tvSave;

  @Bindable
  protected ReceiveCodeActivity mView;

  protected WalletReceiveCodeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TioGlideImageView ivAvatar, ImageView ivReceiveCode, LinearLayout llReceiveCodeCard, RelativeLayout rlPayCode, FrameLayout statusBar, WtTitleBar titleBar, TextView tvReceiverName, TextView tvRefreshQr, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivReceiveCode = ivReceiveCode;
    this.llReceiveCodeCard = llReceiveCodeCard;
    this.rlPayCode = rlPayCode;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvReceiverName = tvReceiverName;
    this.tvRefreshQr = tvRefreshQr;
    this.tvSave = tvSave;
  }

  public abstract void setView(@Nullable ReceiveCodeActivity view);

  @Nullable
  public ReceiveCodeActivity getView() {
    return mView;
  }

  @NonNull
  public static WalletReceiveCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletReceiveCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletReceiveCodeActivityBinding>inflateInternal(inflater, R.layout.wallet_receive_code_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletReceiveCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletReceiveCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletReceiveCodeActivityBinding>inflateInternal(inflater, R.layout.wallet_receive_code_activity, null, false, component);
  }

  public static WalletReceiveCodeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletReceiveCodeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletReceiveCodeActivityBinding)bind(component, view, R.layout.wallet_receive_code_activity);
  }
}
