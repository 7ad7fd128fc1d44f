package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the session_p2p_chat_record_search_audio_item layout.
 */
public abstract class SessionP2pChatRecordSearchAudioItemBinding extends ViewDataBinding {
  @NonNull
  public final TioGlideImageView IVAudio;

  @NonNull
  public final TextView TVDuration;

  @NonNull
  public final TextView TVName;

  @NonNull
  public final TextView TVTime;

  @NonNull
  public final TioGlideImageView avatarIv;

  @NonNull
  public final FrameLayout flContainer;

  protected SessionP2pChatRecordSearchAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TioGlideImageView IVAudio, TextView TVDuration, TextView TVName, TextView TVTime, TioGlideImageView avatarIv, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IVAudio = IVAudio;
    this.TVDuration = TVDuration;
    this.TVName = TVName;
    this.TVTime = TVTime;
    this.avatarIv = avatarIv;
    this.flContainer = flContainer;
  }

  @NonNull
  public static SessionP2pChatRecordSearchAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchAudioItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_audio_item, root, attachToRoot, component);
  }

  @NonNull
  public static SessionP2pChatRecordSearchAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionP2pChatRecordSearchAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SessionP2pChatRecordSearchAudioItemBinding>inflateInternal(inflater, R.layout.session_p2p_chat_record_search_audio_item, null, false, component);
  }

  public static SessionP2pChatRecordSearchAudioItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionP2pChatRecordSearchAudioItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SessionP2pChatRecordSearchAudioItemBinding)bind(component, view, R.layout.session_p2p_chat_record_search_audio_item);
  }
}
