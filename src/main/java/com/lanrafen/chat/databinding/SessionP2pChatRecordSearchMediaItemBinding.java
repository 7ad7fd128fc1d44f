package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_search_media_item layout.
 */
public abstract class SessionP2pChatRecordSearchMediaItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IVVideoFlag;

  @NonNull
  public final TioGlideImageView thumbnailIv;

  protected SessionP2pChatRecordSearchMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IVVideoFlag, TioGlideImageView thumbnailIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IVVideoFlag = IVVideoFlag;
    this.thumbnailIv = thumbnailIv;
  }

  @NonNull
  public static SessionP2pChatRecordSearchMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchMediaItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_media_item, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordSearchMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchMediaItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_media_item, null, false, component);
  }

  public static SessionP2pChatRecordSearchMediaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordSearchMediaItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordSearchMediaItemBinding)bind(component, view, R.layout.session_p2p_chat_record_search_media_item);
  }
}
