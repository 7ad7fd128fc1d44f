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
 * Data-binding holder for tio_aboutapp_activity.
 */
public abstract class TioAboutappActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.TextView rlPrivateItem;

  @NonNull
  public final android.widget.TextView rlServiceItem;

  @NonNull
  public final android.widget.TextView rlVersion;

  @NonNull
  public final com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvAppInfo;

  protected TioAboutappActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivLogo,
      android.widget.TextView rlPrivateItem,
      android.widget.TextView rlServiceItem,
      android.widget.TextView rlVersion,
      com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar,
      android.widget.TextView tvAppInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.rlPrivateItem = rlPrivateItem;
    this.rlServiceItem = rlServiceItem;
    this.rlVersion = rlVersion;
    this.titleBar = titleBar;
    this.tvAppInfo = tvAppInfo;
  }

  @NonNull
  public static TioAboutappActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioAboutappActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TioAboutappActivityBinding>inflateInternal(inflater, R.layout.tio_aboutapp_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TioAboutappActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioAboutappActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TioAboutappActivityBinding>inflateInternal(inflater, R.layout.tio_aboutapp_activity, null, false, component);
  }

  @NonNull
  public static TioAboutappActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioAboutappActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TioAboutappActivityBinding)bind(component, view, R.layout.tio_aboutapp_activity);
  }
}
