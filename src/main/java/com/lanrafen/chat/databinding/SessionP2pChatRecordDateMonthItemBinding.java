package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_date_month_item layout.
 */
public abstract class SessionP2pChatRecordDateMonthItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView TVMonth;

  @NonNull
  public final LinearLayout rowsContainer;

  protected SessionP2pChatRecordDateMonthItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TVMonth, LinearLayout rowsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TVMonth = TVMonth;
    this.rowsContainer = rowsContainer;
  }

  @NonNull
  public static SessionP2pChatRecordDateMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordDateMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordDateMonthItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_date_month_item, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordDateMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordDateMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordDateMonthItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_date_month_item, null, false, component);
  }

  public static SessionP2pChatRecordDateMonthItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordDateMonthItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordDateMonthItemBinding)bind(component, view, R.layout.session_p2p_chat_record_date_month_item);
  }
}
