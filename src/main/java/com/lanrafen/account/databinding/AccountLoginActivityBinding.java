/*
 * Declares the binding type for the login activity layout. It holds final references to that
 * layout's views and the bindable LoginActivity in mData, and offers static inflate and bind
 * factories. Every factory hands R.layout.account_login_activity to the data binding library,
 * while setData is left for the concrete subclass.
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
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.account.widget.EmptyControlVideo;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;

public abstract class AccountLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final TioEditText etAccount;

  @NonNull
  public final TioEditText etPwd;

  @NonNull
  public final TioEditText etSafecode;

  @NonNull
  public final ImageView gifView2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TioShadowLayout llAccount;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final TioShadowLayout llPwd;

  @NonNull
  public final TioShadowLayout llSafecode;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final ThirdPartyLoginView thirdPartyLoginView;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EmptyControlVideo videoPlayer;

  @Bindable
  protected LoginActivity mData;

  /**
   * _localFieldCount is passed through unchanged and sets how many observable slots the binding
   * can register. The view arguments are stored as given.
   */
  protected AccountLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TioEditText etAccount, TioEditText etPwd, TioEditText etSafecode, ImageView gifView2,
      ImageView ivLogo, ImageView ivTopBg, TioShadowLayout llAccount, TioShadowLayout llOk,
      TioShadowLayout llPwd, TioShadowLayout llSafecode, FrameLayout statusBar,
      ThirdPartyLoginView thirdPartyLoginView, TextView tvCodeLogin, TextView tvForgetPwd,
      TextView tvLogo, TextView tvTitle, EmptyControlVideo videoPlayer) {
      super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.etSafecode = etSafecode;
    this.gifView2 = gifView2;
    this.ivLogo = ivLogo;
    this.ivTopBg = ivTopBg;
    this.llAccount = llAccount;
    this.llOk = llOk;
    this.llPwd = llPwd;
    this.llSafecode = llSafecode;
    this.statusBar = statusBar;
    this.thirdPartyLoginView = thirdPartyLoginView;
    this.tvCodeLogin = tvCodeLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogo = tvLogo;
    this.tvTitle = tvTitle;
    this.videoPlayer = videoPlayer;
  }

  /**
   * The concrete subclass stores the activity and triggers a rebind of the expressions that read
   * it.
   */
  public abstract void setData(@Nullable LoginActivity Data);

  public LoginActivity getData() {
    return mData;
  }

  /**
   * Uses the default component and delegates to the four-argument overload. attachToRoot decides
   * whether the inflated layout is added to root.
   */
  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. The cast through the type parameter relies on
    // the layout's binding being this type.
    return ViewDataBinding.<AccountLoginActivityBinding>inflateInternal(inflater, R.layout.account_login_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attachToRoot mean the caller must add the returned root view itself.
    return ViewDataBinding.<AccountLoginActivityBinding>inflateInternal(inflater, R.layout.account_login_activity, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static AccountLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it to this type.
    return (AccountLoginActivityBinding)bind(component, view, R.layout.account_login_activity);
  }
}
