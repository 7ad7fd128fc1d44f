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
 * Holds the views of wallet_qr_preview_dialog as fields.
 */
public abstract class WalletQrPreviewDialogBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView tivQr;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  protected WalletQrPreviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TioGlideImageView tivQr, TextView tvClose, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tivQr = tivQr;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static WalletQrPreviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletQrPreviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WalletQrPreviewDialogBinding>inflateInternal(inflater, R.layout.wallet_qr_preview_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static WalletQrPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletQrPreviewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WalletQrPreviewDialogBinding>inflateInternal(inflater, R.layout.wallet_qr_preview_dialog, null, false, component);
  }

  public static WalletQrPreviewDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletQrPreviewDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (WalletQrPreviewDialogBinding)bind(component, view, R.layout.wallet_qr_preview_dialog);
  }
}
