/*
 * Holds typed references to the views of the account_phone_register_fragment_new layout that this
 * binding exposes, plus a bindable PhoneRegisterFragment variable. All of the static inflate and
 * bind factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one
 * layout id, so each entry point yields a binding for the same layout. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and then call the deprecated overloads
 * that take one. setData has no body here, and getData simply returns the protected mData field
 * that subclasses assign.
 */
package com.lanrafen.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.account.R;
import com.lanrafen.account.feature.register.PhoneRegisterFragment;
import com.lanrafen.account.widget.EmptyControlVideo;
import com.lanrafen.account.widget.ProtocolView;
import com.lanrafen.account.widget.ThirdPartyLoginView;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public abstract class AccountPhoneRegisterFragmentNewBinding extends ViewDataBinding {
  @NonNull
  public final Space bottomSpace;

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
  public final TioGlideImageView ivLogo;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView llLogin;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final TextView registerBtn;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final ThirdPartyLoginView thirdPartyLoginView;

  @NonNull
  public final TextView tvBindEmail;

  @NonNull
  public final TextView tvCodeLogin;

  @NonNull
  public final TextView tvHoldAccount;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvReqPhoneCode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EmptyControlVideo videoPlayer;

  @Bindable
  protected PhoneRegisterFragment mData;

  /**
   * Receives views that a concrete subclass has already located and stores each in its matching
   * public final field. Several parameters share a type (TextView, TioEditText), so swapping two
   * arguments would still compile but would bind the wrong view.
   */
  protected AccountPhoneRegisterFragmentNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Space bottomSpace, ConstraintLayout clVideoGif, TioEditText etCode,
      TioEditText etNick, TioEditText etPhone, TioEditText etPwd, TioEditText etYqm,
      ImageView gifView, TioGlideImageView ivLogo, ImageView ivTopBg, TextView llLogin,
      ProtocolView protocolView, TextView registerBtn, RelativeLayout rlCode,
      ConstraintLayout rootView, NestedScrollView scrollView, FrameLayout statusBar,
      ThirdPartyLoginView thirdPartyLoginView, TextView tvBindEmail, TextView tvCodeLogin,
      TextView tvHoldAccount, TextView tvLanguage, TextView tvReqPhoneCode, TextView tvSubtitle,
      TextView tvTitle, EmptyControlVideo videoPlayer) {
    // _localFieldCount sizes the base class's per-field observer storage, so it must be passed
    // before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSpace = bottomSpace;
    this.clVideoGif = clVideoGif;
    this.etCode = etCode;
    this.etNick = etNick;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etYqm = etYqm;
    this.gifView = gifView;
    this.ivLogo = ivLogo;
    this.ivTopBg = ivTopBg;
    this.llLogin = llLogin;
    this.protocolView = protocolView;
    this.registerBtn = registerBtn;
    this.rlCode = rlCode;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.statusBar = statusBar;
    this.thirdPartyLoginView = thirdPartyLoginView;
    this.tvBindEmail = tvBindEmail;
    this.tvCodeLogin = tvCodeLogin;
    this.tvHoldAccount = tvHoldAccount;
    this.tvLanguage = tvLanguage;
    this.tvReqPhoneCode = tvReqPhoneCode;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setData(@Nullable PhoneRegisterFragment data);

  @Nullable
  public PhoneRegisterFragment getData() {
    return mData;
  }

  @NonNull
  public static AccountPhoneRegisterFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the process-wide default component, then hands off to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountPhoneRegisterFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the top view, following LayoutInflater's rules.
    return ViewDataBinding.<AccountPhoneRegisterFragmentNewBinding>inflateInternal(inflater, R.layout.account_phone_register_fragment_new, root, attachToRoot, component);
  }

  @NonNull
  public static AccountPhoneRegisterFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view is left unattached and gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountPhoneRegisterFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountPhoneRegisterFragmentNewBinding>inflateInternal(inflater, R.layout.account_phone_register_fragment_new, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component.
   */
  public static AccountPhoneRegisterFragmentNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountPhoneRegisterFragmentNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding is looked up by this layout's id.
    return (AccountPhoneRegisterFragmentNewBinding)bind(component, view, R.layout.account_phone_register_fragment_new);
  }
}
