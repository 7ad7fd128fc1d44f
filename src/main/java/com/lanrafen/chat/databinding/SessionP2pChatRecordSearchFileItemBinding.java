package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_search_file_item layout.
 */
public abstract class SessionP2pChatRecordSearchFileItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar PBDownload;

  @NonNull
  public final TextView TVDownload;

  @NonNull
  public final TextView TVName;

  @NonNull
  public final TextView TVTime;

  @NonNull
  public final TextView TVType;

  @NonNull
  public final ImageView ivFileIcon;

  protected SessionP2pChatRecordSearchFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar PBDownload, TextView TVDownload, TextView TVName, TextView TVTime, TextView TVType, ImageView ivFileIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PBDownload = PBDownload;
    this.TVDownload = TVDownload;
    this.TVName = TVName;
    this.TVTime = TVTime;
    this.TVType = TVType;
    this.ivFileIcon = ivFileIcon;
  }

  @NonNull
  public static SessionP2pChatRecordSearchFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchFileItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_file_item, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordSearchFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchFileItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_file_item, null, false, component);
  }

  public static SessionP2pChatRecordSearchFileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordSearchFileItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordSearchFileItemBinding)bind(component, view, R.layout.session_p2p_chat_record_search_file_item);
  }
}
