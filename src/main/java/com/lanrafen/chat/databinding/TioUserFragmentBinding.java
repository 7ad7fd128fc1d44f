package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Data-binding holder for tio_user_fragment.
 */
public abstract class TioUserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout clAccount;

  @NonNull
  public final android.widget.LinearLayout clCollect;

  @NonNull
  public final android.widget.LinearLayout clInviteCode;

  @NonNull
  public final android.widget.LinearLayout clModifyInfo;

  @NonNull
  public final android.widget.LinearLayout clRizhi;

  @NonNull
  public final android.widget.LinearLayout clSettings;

  @NonNull
  public final android.widget.LinearLayout clWallet;

  @NonNull
  public final android.widget.LinearLayout clXianlu;

  @NonNull
  public final android.widget.FrameLayout flStatusBar;

  @NonNull
  public final android.widget.ImageView ivQrcode;

  @NonNull
  public final com.nortanex.androidutils.widget.imageview.TioGlideImageView sivUserAvatar;

  @NonNull
  public final android.widget.TextView tvAccountTitle;

  @NonNull
  public final android.widget.TextView tvCollectTitle;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvInviteCode;

  @NonNull
  public final android.widget.TextView tvInviteCodeTitle;

  @NonNull
  public final android.widget.TextView tvModifyInfoTitle;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvRizhiTitle;

  @NonNull
  public final android.widget.TextView tvSettingsTitle;

  @NonNull
  public final android.widget.TextView tvWalletTitle;

  @NonNull
  public final android.widget.TextView userTypeTv;

  @NonNull
  public final android.widget.TextView xianluDomain;

  @NonNull
  public final android.widget.TextView xianluDomainTitle;

  protected TioUserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout clAccount,
      android.widget.LinearLayout clCollect,
      android.widget.LinearLayout clInviteCode,
      android.widget.LinearLayout clModifyInfo,
      android.widget.LinearLayout clRizhi,
      android.widget.LinearLayout clSettings,
      android.widget.LinearLayout clWallet,
      android.widget.LinearLayout clXianlu,
      android.widget.FrameLayout flStatusBar,
      android.widget.ImageView ivQrcode,
      com.nortanex.androidutils.widget.imageview.TioGlideImageView sivUserAvatar,
      android.widget.TextView tvAccountTitle,
      android.widget.TextView tvCollectTitle,
      android.widget.TextView tvEmail,
      android.widget.TextView tvInviteCode,
      android.widget.TextView tvInviteCodeTitle,
      android.widget.TextView tvModifyInfoTitle,
      android.widget.TextView tvName,
      android.widget.TextView tvRizhiTitle,
      android.widget.TextView tvSettingsTitle,
      android.widget.TextView tvWalletTitle,
      android.widget.TextView userTypeTv,
      android.widget.TextView xianluDomain,
      android.widget.TextView xianluDomainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccount = clAccount;
    this.clCollect = clCollect;
    this.clInviteCode = clInviteCode;
    this.clModifyInfo = clModifyInfo;
    this.clRizhi = clRizhi;
    this.clSettings = clSettings;
    this.clWallet = clWallet;
    this.clXianlu = clXianlu;
    this.flStatusBar = flStatusBar;
    this.ivQrcode = ivQrcode;
    this.sivUserAvatar = sivUserAvatar;
    this.tvAccountTitle = tvAccountTitle;
    this.tvCollectTitle = tvCollectTitle;
    this.tvEmail = tvEmail;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteCodeTitle = tvInviteCodeTitle;
    this.tvModifyInfoTitle = tvModifyInfoTitle;
    this.tvName = tvName;
    this.tvRizhiTitle = tvRizhiTitle;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvWalletTitle = tvWalletTitle;
    this.userTypeTv = userTypeTv;
    this.xianluDomain = xianluDomain;
    this.xianluDomainTitle = xianluDomainTitle;
  }

  @NonNull
  public static TioUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TioUserFragmentBinding>inflateInternal(inflater, R.layout.tio_user_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TioUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TioUserFragmentBinding>inflateInternal(inflater, R.layout.tio_user_fragment, null, false, component);
  }

  @NonNull
  public static TioUserFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioUserFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TioUserFragmentBinding)bind(component, view, R.layout.tio_user_fragment);
  }
}
