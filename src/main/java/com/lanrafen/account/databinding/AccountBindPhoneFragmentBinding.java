/*
 * Declares the binding type for the account_bind_phone_fragment layout: public final references to
 * its views with ids, a bindable BindPhoneFragment variable and static factories that inflate or
 * bind that layout. The factories without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads that take one. Those overloads hand the layout id to
 * ViewDataBinding, and a concrete subclass supplies setData.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.bind_phone.BindPhoneFragment;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class AccountBindPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final TioEditText etPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvReqPhoneCode;

  @NonNull
  public final TextView tvTip;

  /**
   * Backing field for getData; it may be null, and a subclass writes it through setData.
   */
  @Bindable
  protected BindPhoneFragment mData;

  /**
   * Only stores the views a subclass hands in; _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected AccountBindPhoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TioEditText etCode, TioEditText etPhone, ImageView ivLogo,
      LinearLayout llCode, TioShadowLayout llOk, LinearLayout llPhone, FrameLayout statusBar,
      WtTitleBar titleBar, TextView tvCountryCode, TextView tvLogo, TextView tvReqPhoneCode,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.llCode = llCode;
    this.llOk = llOk;
    this.llPhone = llPhone;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvCountryCode = tvCountryCode;
    this.tvLogo = tvLogo;
    this.tvReqPhoneCode = tvReqPhoneCode;
    this.tvTip = tvTip;
  }

  public abstract void setData(@Nullable BindPhoneFragment data);

  @Nullable
  public BindPhoneFragment getData() {
    return mData;
  }

  /**
   * Inflates with the default component; when attachToParent is true, the root is added to parent.
   */
  @NonNull
  public static AccountBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AccountBindPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_bind_phone_fragment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static AccountBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountBindPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_bind_phone_fragment, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static AccountBindPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindPhoneFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the layout id, and the cast assumes the result is this binding
    // type.
    return (AccountBindPhoneFragmentBinding)bind(component, view, R.layout.account_bind_phone_fragment);
  }
}
