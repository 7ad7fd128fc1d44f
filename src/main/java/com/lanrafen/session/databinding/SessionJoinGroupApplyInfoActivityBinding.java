package com.lanrafen.session.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.session.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Typed view holder for the join-group apply-info page layout: its title bar and the list that
 * carries the header and the invited users.
 */
public abstract class SessionJoinGroupApplyInfoActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WtTitleBar titleBar;

  protected SessionJoinGroupApplyInfoActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, WtTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static SessionJoinGroupApplyInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SessionJoinGroupApplyInfoActivityBinding>inflateInternal(inflater, R.layout.session_join_group_apply_info_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SessionJoinGroupApplyInfoActivityBinding bind(@NonNull View view) {
    return (SessionJoinGroupApplyInfoActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.session_join_group_apply_info_activity);
  }
}
