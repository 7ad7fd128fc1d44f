/*
 * Gives typed access to the four views of the session_join_group_apply_info_header layout: an
 * avatar image, a nickname, and an explanation title and body. Callers get an instance in one of
 * two ways: by inflating the layout through the static inflate overloads, or by attaching to an
 * already inflated view with bind. Both paths go through the data binding base class. The views
 * arrive once through the constructor and are kept in final fields, so a binding keeps pointing at
 * the same view objects.
 */
package com.lanrafen.session.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.session.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public abstract class SessionJoinGroupApplyInfoHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView ivAvatar;

  @NonNull
  public final TextView tvExplainContent;

  @NonNull
  public final TextView tvExplainTitle;

  @NonNull
  public final TextView tvNick;

  /**
   * Protected, so only a subclass that has located the views in the inflated tree can supply them;
   * _localFieldCount is passed straight to the base class.
   */
  protected SessionJoinGroupApplyInfoHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TioGlideImageView ivAvatar, TextView tvExplainContent,
      TextView tvExplainTitle, TextView tvNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvExplainContent = tvExplainContent;
    this.tvExplainTitle = tvExplainTitle;
    this.tvNick = tvNick;
  }

  @NonNull
  public static SessionJoinGroupApplyInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component falls back to DataBindingUtil's default component, so the
    // layout id appears only in the component-taking forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionJoinGroupApplyInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionJoinGroupApplyInfoHeaderBinding>inflateInternal(inflater, R.layout.session_join_group_apply_info_header, root, attachToRoot, component);
  }

  @NonNull
  public static SessionJoinGroupApplyInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionJoinGroupApplyInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated view detached, without layout
    // params taken from any parent.
    return ViewDataBinding.<SessionJoinGroupApplyInfoHeaderBinding>inflateInternal(inflater, R.layout.session_join_group_apply_info_header, null, false, component);
  }

  public static SessionJoinGroupApplyInfoHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionJoinGroupApplyInfoHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from this same layout id.
    return (SessionJoinGroupApplyInfoHeaderBinding)bind(component, view, R.layout.session_join_group_apply_info_header);
  }
}
