/*
 * Declares typed references to seven views of the account_bind_mfa_activity layout and a bindable
 * BindMfaActivity variable. A concrete subclass resolves the views and passes them to the
 * constructor. Because setData is abstract, that subclass decides how a new value leads to
 * rebinding. The static inflate and bind overloads all resolve to the same layout id, and the
 * shorter ones supply DataBindingUtil's default component.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.mfa_bind.BindMfaActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class AccountBindMfaActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMfaQr;

  @NonNull
  public final LinearLayout llOldMfaCode;

  @NonNull
  public final TextView llOldMfaCodeTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvCopySecret;

  /**
   * Written by the subclass's setData and returned as is by getData.
   */
  @Bindable
  protected BindMfaActivity mData;

  /**
   * Only stores the references; each view argument is expected to be non-null to match the NonNull
   * field annotations.
   */
  protected AccountBindMfaActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMfaQr, LinearLayout llOldMfaCode, TextView llOldMfaCodeTitle,
      ScrollView scrollView, FrameLayout statusBar, WtTitleBar titleBar, TextView tvCopySecret) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMfaQr = ivMfaQr;
    this.llOldMfaCode = llOldMfaCode;
    this.llOldMfaCodeTitle = llOldMfaCodeTitle;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvCopySecret = tvCopySecret;
  }

  public abstract void setData(@Nullable BindMfaActivity data);

  @Nullable
  public BindMfaActivity getData() {
    return mData;
  }

  @NonNull
  public static AccountBindMfaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads fill in the default component and fall through to the deprecated form
    // that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindMfaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountBindMfaActivityBinding>inflateInternal(inflater, R.layout.account_bind_mfa_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AccountBindMfaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountBindMfaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, for the caller
    // to add or set as content.
    return ViewDataBinding.<AccountBindMfaActivityBinding>inflateInternal(inflater, R.layout.account_bind_mfa_activity, null, false, component);
  }

  public static AccountBindMfaActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountBindMfaActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that was inflated from this layout id.
    return (AccountBindMfaActivityBinding)bind(component, view, R.layout.account_bind_mfa_activity);
  }
}
