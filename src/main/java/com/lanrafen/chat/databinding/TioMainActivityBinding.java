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
 * Data-binding holder for tio_main_activity.
 */
public abstract class TioMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final com.lanrafen.chat.widget.tab.MainTabStrip tabStrip;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  protected TioMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lanrafen.chat.widget.tab.MainTabStrip tabStrip,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TioMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TioMainActivityBinding>inflateInternal(inflater, R.layout.tio_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TioMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TioMainActivityBinding>inflateInternal(inflater, R.layout.tio_main_activity, null, false, component);
  }

  @NonNull
  public static TioMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TioMainActivityBinding)bind(component, view, R.layout.tio_main_activity);
  }
}
