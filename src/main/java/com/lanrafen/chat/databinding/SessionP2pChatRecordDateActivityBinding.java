package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nortanex.androidutils.databinding.TitlebarMainBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_date_activity layout.
 */
public abstract class SessionP2pChatRecordDateActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView TVYearMonth;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitlebarMainBinding titleBar;

  protected SessionP2pChatRecordDateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TVYearMonth, ProgressBar progressBar, RecyclerView recyclerView, View statusBar, TitlebarMainBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TVYearMonth = TVYearMonth;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @NonNull
  public static SessionP2pChatRecordDateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordDateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordDateActivityBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_date_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordDateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordDateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordDateActivityBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_date_activity, null, false, component);
  }

  public static SessionP2pChatRecordDateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordDateActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordDateActivityBinding)bind(component, view, R.layout.session_p2p_chat_record_date_activity);
  }
}
