/*
 * Declares the binding type for the wallet_add_receipt_qr_activity layout: one public final field
 * per view with an id, from the status and title bars to the account fields and the bind text. It
 * has no bound variables. The inflate and bind factories all pass to ViewDataBinding with that
 * layout id, and the data binding runtime builds the matching generated subclass, which supplies
 * the views to the protected constructor.
 */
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.newpay.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class WalletAddReceiptQrActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatEditText etAccountRealName;

  @NonNull
  public final ImageView ivQrPreview;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlAccountRealName;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvAccountRealNameTitle;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final TextView tvUploadQrDesc;

  @NonNull
  public final TextView tvUploadTip;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch; the
   * view arguments are stored as given, and their order must match the order the subclass passes
   * them in.
   */
  protected WalletAddReceiptQrActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentPanel, AppCompatEditText etAccount,
      AppCompatEditText etAccountRealName, ImageView ivQrPreview, ImageView ivTypeArrow,
      LinearLayout llUpload, RelativeLayout rlAccount, RelativeLayout rlAccountRealName,
      RelativeLayout rlType, NestedScrollView scrollView, FrameLayout statusBar,
      WtTitleBar titleBar, TextView tvAccountRealNameTitle, TextView tvAccountTitle,
      TextView tvBind, TextView tvType, TextView tvTypeTitle, TextView tvUploadQrDesc,
      TextView tvUploadTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPanel = contentPanel;
    this.etAccount = etAccount;
    this.etAccountRealName = etAccountRealName;
    this.ivQrPreview = ivQrPreview;
    this.ivTypeArrow = ivTypeArrow;
    this.llUpload = llUpload;
    this.rlAccount = rlAccount;
    this.rlAccountRealName = rlAccountRealName;
    this.rlType = rlType;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvAccountRealNameTitle = tvAccountRealNameTitle;
    this.tvAccountTitle = tvAccountTitle;
    this.tvBind = tvBind;
    this.tvType = tvType;
    this.tvTypeTitle = tvTypeTitle;
    this.tvUploadQrDesc = tvUploadQrDesc;
    this.tvUploadTip = tvUploadTip;
  }

  @NonNull
  public static WalletAddReceiptQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers that register none still get
    // binding adapters resolved the usual way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletAddReceiptQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is only used to build layout parameters for the inflated
    // view and the view is not added to it.
    return ViewDataBinding.<WalletAddReceiptQrActivityBinding>inflateInternal(inflater, R.layout.wallet_add_receipt_qr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalletAddReceiptQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null as the parent and false for attaching, so the returned root view has no parent
    // until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalletAddReceiptQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalletAddReceiptQrActivityBinding>inflateInternal(inflater, R.layout.wallet_add_receipt_qr_activity, null, false, component);
  }

  public static WalletAddReceiptQrActivityBinding bind(@NonNull View view) {
    // Expects a view already inflated from wallet_add_receipt_qr_activity; the layout id passed
    // below lets the runtime pick the matching binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalletAddReceiptQrActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the runtime builds the binding class registered for this layout id.
    return (WalletAddReceiptQrActivityBinding)bind(component, view, R.layout.wallet_add_receipt_qr_activity);
  }
}
