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
 * Data-binding holder for header_num_count.
 */
public abstract class HeaderNumCountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCenterText;

  protected HeaderNumCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCenterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCenterText = tvCenterText;
  }

  @NonNull
  public static HeaderNumCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderNumCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderNumCountBinding>inflateInternal(inflater, R.layout.header_num_count, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderNumCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderNumCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderNumCountBinding>inflateInternal(inflater, R.layout.header_num_count, null, false, component);
  }

  @NonNull
  public static HeaderNumCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderNumCountBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderNumCountBinding)bind(component, view, R.layout.header_num_count);
  }
}
