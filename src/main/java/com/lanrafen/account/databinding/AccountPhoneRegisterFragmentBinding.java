/*
 * Holds typed references to every view of the account_phone_register_fragment layout, plus the
 * PhoneRegisterFragment variable bound into it. The static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and bind wraps a view hierarchy that already exists.
 * The overloads that take no component use DataBindingUtil.getDefaultComponent(). The view fields
 * are final and set once in the constructor. A concrete subclass supplies setData, while getData
 * reads mData.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterFragment;
import com.lanrafen.account.widget.EmptyControlVideo;
import com.lanrafen.account.widget.ProtocolView;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.qmui.TioShadowLayout;

/**
 * Abstract because setData has no body here, so only a subclass can be instantiated, and that
 * subclass passes in the views it found.
 */
public abstract class AccountPhoneRegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clVideoGif;

  @NonNull
  public final TioEditText etCode;

  @NonNull
  public final TioEditText etNick;

  @NonNull
  public final TioEditText etPhone;

  @NonNull
  public final TioEditText etPwd;

  @NonNull
  public final TioEditText etYqm;

  @NonNull
  public final ImageView gifView;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TioShadowLayout llCode;

  @NonNull
  public final TioShadowLayout llNick;

  @NonNull
  public final TioShadowLayout llOk;

  @NonNull
  public final TioShadowLayout llPhone;

  @NonNull
  public final TioShadowLayout llPwd;

  @NonNull
  public final TioShadowLayout llYqm;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final QMUIRoundButton registerBtn;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final ThirdPartyLoginView thirdPartyLoginView;

  @NonNull
  public final TextView tvBindEmail;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvReqPhoneCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopRight;

  @NonNull
  public final EmptyControlVideo videoPlayer;

  @Bindable
  protected PhoneRegisterFragment mData;

  protected AccountPhoneRegisterFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clVideoGif, TioEditText etCode, TioEditText etNick,
      TioEditText etPhone, TioEditText etPwd, TioEditText etYqm, ImageView gifView,
      ImageView ivTopBg, TioShadowLayout llCode, TioShadowLayout llNick, TioShadowLayout llOk,
      TioShadowLayout llPhone, TioShadowLayout llPwd, TioShadowLayout llYqm,
      ProtocolView protocolView, QMUIRoundButton registerBtn, FrameLayout statusBar,
      ThirdPartyLoginView thirdPartyLoginView, TextView tvBindEmail, TextView tvCodeLogin,
      TextView tvReqPhoneCode, TextView tvTitle, TextView tvTopRight,
      EmptyControlVideo videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clVideoGif = clVideoGif;
    this.etCode = etCode;
    this.etNick = etNick;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etYqm = etYqm;
    this.gifView = gifView;
    this.ivTopBg = ivTopBg;
    this.llCode = llCode;
    this.llNick = llNick;
    this.llOk = llOk;
    this.llPhone = llPhone;
    this.llPwd = llPwd;
    this.llYqm = llYqm;
    this.protocolView = protocolView;
    this.registerBtn = registerBtn;
    this.statusBar = statusBar;
    this.thirdPartyLoginView = thirdPartyLoginView;
    this.tvBindEmail = tvBindEmail;
    this.tvCodeLogin = tvCodeLogin;
    this.tvReqPhoneCode = tvReqPhoneCode;
    this.tvTitle = tvTitle;
    this.tvTopRight = tvTopRight;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Accepts null. How the value reaches mData and the layout is decided by the implementing
   * subclass.
   */
  public abstract void setData(@Nullable PhoneRegisterFragment data);

  @Nullable
  public PhoneRegisterFragment getData() {
    return mData;
  }

  @NonNull
  public static AccountPhoneRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with the default component, which inflates with a null
    // root and attachToRoot false, so the views come back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountPhoneRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is handed to the inflater as the parent. With attachToRoot true, the inflated layout is
    // added to root; with false, root only shapes the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountPhoneRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.account_phone_register_fragment. The type argument fixes
    // the returned binding as this class.
    return ViewDataBinding.<AccountPhoneRegisterFragmentBinding>inflateInternal(inflater, R.layout.account_phone_register_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccountPhoneRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<AccountPhoneRegisterFragmentBinding>inflateInternal(inflater, R.layout.account_phone_register_fragment, null, false, component);
  }

  public static AccountPhoneRegisterFragmentBinding bind(@NonNull View view) {
    // view is expected to be the root of an already inflated account_phone_register_fragment
    // layout. The default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountPhoneRegisterFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding returned for this view and layout id being of this class's
    // type.
    return (AccountPhoneRegisterFragmentBinding)bind(component, view, R.layout.account_phone_register_fragment);
  }
}
