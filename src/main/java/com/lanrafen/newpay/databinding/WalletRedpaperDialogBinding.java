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
 * Holds the views of wallet_redpaper_dialog as fields.
 */
public abstract class WalletRedpaperDialogBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvExclusiveTip;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpen;

  protected WalletRedpaperDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TioGlideImageView ivAvatar, ImageView ivClose, TextView tvDetail, TextView tvExclusiveTip, TextView tvGift, TextView tvName, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.tvDetail = tvDetail;
    this.tvExclusiveTip = tvExclusiveTip;
    this.tvGift = tvGift;
    this.tvName = tvName;
    this.tvOpen = tvOpen;
  }

  @NonNull
  public static WalletRedpaperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperDialogBinding>inflateInternal(inflater, R.layout.wallet_redpaper_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WalletRedpaperDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletRedpaperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletRedpaperDialogBinding>inflateInternal(inflater, R.layout.wallet_redpaper_dialog, null, false, component);
  }

  public static WalletRedpaperDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletRedpaperDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletRedpaperDialogBinding)bind(component, view, R.layout.wallet_redpaper_dialog);
  }
}
