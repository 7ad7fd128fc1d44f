/*
 * Abstract binding for the account_retrieve_pwd_input_phone_fragment layout. It exposes eight
 * views (a TioEditText, two ImageViews, two TioShadowLayouts, a FrameLayout, a WtTitleBar and a
 * TextView) and a bindable InputPhoneFragment variable. All inflate and bind factories target that
 * layout id, and the overloads without a component fill in DataBindingUtil.getDefaultComponent().
 * setData is left to a subclass, while getData returns whatever that subclass last stored in
 * mData.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.retrieve_pwd.InputPhoneFragment;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class AccountRetrievePwdInputPhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TioEditText etPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final TioShadowLayout llPhone;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvLogo;

  @Bindable
  protected InputPhoneFragment mData;

  /**
   * The two TioShadowLayout parameters, llOk then llPhone, share a type, so the caller's argument
   * order alone decides which field receives which view.
   */
  protected AccountRetrievePwdInputPhoneFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TioEditText etPhone, ImageView ivLogo, ImageView ivTopBg,
      TioShadowLayout llOk, TioShadowLayout llPhone, FrameLayout statusBar, WtTitleBar titleBar,
      TextView tvLogo) {
    // Passes the observable field count on to ViewDataBinding before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.ivTopBg = ivTopBg;
    this.llOk = llOk;
    this.llPhone = llPhone;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvLogo = tvLogo;
  }

  public abstract void setData(@Nullable InputPhoneFragment data);

  @Nullable
  public InputPhoneFragment getData() {
    return mData;
  }

  @NonNull
  public static AccountRetrievePwdInputPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountRetrievePwdInputPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new tree is added under root; if it is false, root is used only
    // to produce layout parameters.
    return ViewDataBinding.<AccountRetrievePwdInputPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_retrieve_pwd_input_phone_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccountRetrievePwdInputPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountRetrievePwdInputPhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root view has no container layout parameters
    // yet.
    return ViewDataBinding.<AccountRetrievePwdInputPhoneFragmentBinding>inflateInternal(inflater, R.layout.account_retrieve_pwd_input_phone_fragment, null, false, component);
  }

  public static AccountRetrievePwdInputPhoneFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountRetrievePwdInputPhoneFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id and casts it to this type.
    return (AccountRetrievePwdInputPhoneFragmentBinding)bind(component, view, R.layout.account_retrieve_pwd_input_phone_fragment);
  }
}
