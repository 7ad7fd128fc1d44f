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
 * Data-binding holder for tio_curr_info_activity.
 */
public abstract class TioCurrInfoActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout rlGender;

  @NonNull
  public final android.widget.LinearLayout rlNick;

  @NonNull
  public final android.widget.LinearLayout rlPhone;

  @NonNull
  public final android.widget.LinearLayout rlRegion;

  @NonNull
  public final android.widget.LinearLayout rlSign;

  @NonNull
  public final com.nortanex.androidutils.widget.imageview.TioGlideImageView sivAvatar;

  @NonNull
  public final com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvGender;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvRegion;

  @NonNull
  public final android.widget.TextView tvSign;

  @NonNull
  public final android.widget.LinearLayout vgAvatar;

  protected TioCurrInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout rlGender,
      android.widget.LinearLayout rlNick,
      android.widget.LinearLayout rlPhone,
      android.widget.LinearLayout rlRegion,
      android.widget.LinearLayout rlSign,
      com.nortanex.androidutils.widget.imageview.TioGlideImageView sivAvatar,
      com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar,
      android.widget.TextView tvGender,
      android.widget.TextView tvNick,
      android.widget.TextView tvPhone,
      android.widget.TextView tvRegion,
      android.widget.TextView tvSign,
      android.widget.LinearLayout vgAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlGender = rlGender;
    this.rlNick = rlNick;
    this.rlPhone = rlPhone;
    this.rlRegion = rlRegion;
    this.rlSign = rlSign;
    this.sivAvatar = sivAvatar;
    this.titleBar = titleBar;
    this.tvGender = tvGender;
    this.tvNick = tvNick;
    this.tvPhone = tvPhone;
    this.tvRegion = tvRegion;
    this.tvSign = tvSign;
    this.vgAvatar = vgAvatar;
  }

  @NonNull
  public static TioCurrInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioCurrInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TioCurrInfoActivityBinding>inflateInternal(inflater, R.layout.tio_curr_info_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TioCurrInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioCurrInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TioCurrInfoActivityBinding>inflateInternal(inflater, R.layout.tio_curr_info_activity, null, false, component);
  }

  @NonNull
  public static TioCurrInfoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioCurrInfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TioCurrInfoActivityBinding)bind(component, view, R.layout.tio_curr_info_activity);
  }
}
