/*
 * Declares typed fields for the views of the account_bind_new_phone_fragment layout, passed in by
 * a subclass constructor, and keeps the BindNewPhoneFragment variable in mData. Its static inflate
 * and bind methods return an instance for that layout, either by inflating it or by binding an
 * existing root view. The versions that take no binding component pass DataBindingUtil's default
 * one.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;

public abstract class AccountBindNewPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final TioEditText etPhone;

  @NonNull
  public final ImageView ivPoint1;

  @NonNull
  public final ImageView ivPoint2;

  @NonNull
  public final ImageView ivPoint3;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvReqPhoneCode;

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

  @Bindable
  protected BindNewPhoneFragment mData;

  /**
   * _localFieldCount is how many observable fields the concrete binding tracks.
   */
  protected AccountBindNewPhoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TioEditText etCode, TioEditText etPhone, ImageView ivPoint1,
      ImageView ivPoint2, ImageView ivPoint3, LinearLayout llCode, TioShadowLayout llOk,
      LinearLayout llPhone, TextView tvCountryCode, TextView tvReqPhoneCode, TextView tvText1,
      TextView tvText2, TextView tvText3, View vLine1, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivPoint3 = ivPoint3;
    this.llCode = llCode;
    this.llOk = llOk;
    this.llPhone = llPhone;
    this.tvCountryCode = tvCountryCode;
    this.tvReqPhoneCode = tvReqPhoneCode;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  /**
   * Implementations store the value and schedule a rebind; null is allowed.
   */
  public abstract void setData(@Nullable BindNewPhoneFragment data);

  @Nullable
  public BindNewPhoneFragment getData() {
    return mData;
  }

  @NonNull
  public static AccountBindNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout and returns its binding; with attachToRoot true the new view is added to
    // root.
    return ViewDataBinding.<AccountBindNewPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_bind_new_phone_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AccountBindNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindNewPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent, so the view is not attached and its layout parameters are not
    // resolved against a parent.
    return ViewDataBinding.<AccountBindNewPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_bind_new_phone_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static AccountBindNewPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindNewPhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this layout for the cast to hold.
    return (AccountBindNewPhoneFragmentBinding)bind(bindingComponent, view, R.layout.account_bind_new_phone_fragment);
  }
}
