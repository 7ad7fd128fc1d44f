/*
 * Abstract data-binding holder for the session title bar layout, exposing two back icons, a more
 * icon, `ivQiandao`, a title and a subtitle as final fields. Its static `inflate` and `bind`
 * overloads all funnel into `ViewDataBinding` helpers with `R.layout.titlebar_session`, which
 * create the concrete binding and pass the located views into this constructor. The overloads that
 * take no component supply `DataBindingUtil.getDefaultComponent()`.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

public abstract class TitlebarSessionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBack2;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivQiandao;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * `_localFieldCount` is the number of observable fields the concrete subclass watches; the views
   * arrive already looked up by the subclass.
   */
  protected TitlebarSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivBack2, AppCompatImageView ivMore,
      AppCompatImageView ivQiandao, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivMore = ivMore;
    this.ivQiandao = ivQiandao;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TitlebarSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitlebarSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the title bar layout into `root`, attaching only when
    // `attachToRoot` is true, and returns the binding created for it.
    return ViewDataBinding.<TitlebarSessionBinding>inflateInternal(inflater, R.layout.titlebar_session, root, attachToRoot, component);
  }

  @NonNull
  public static TitlebarSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitlebarSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's view is detached and must be added
    // to a parent by the caller.
    return ViewDataBinding.<TitlebarSessionBinding>inflateInternal(inflater, R.layout.titlebar_session, null, false, component);
  }

  @NonNull
  public static TitlebarSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitlebarSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes `view` is the root of a `titlebar_session` layout; `ViewDataBinding.bind`
    // resolves the binding from that layout id.
    return (TitlebarSessionBinding)bind(component, view, R.layout.titlebar_session);
  }
}
