package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;

/**
 * Binding for the tio_session_msg_dialog layout.
 */
public abstract class TioSessionMsgDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddGif;

  @NonNull
  public final TextView tvComplaint;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvWithdraw;

  protected TioSessionMsgDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddGif, TextView tvComplaint, TextView tvCopy, TextView tvDelete, TextView tvDownload, TextView tvEdit, TextView tvForward, TextView tvPing, TextView tvReply, TextView tvWithdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddGif = tvAddGif;
    this.tvComplaint = tvComplaint;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvEdit = tvEdit;
    this.tvForward = tvForward;
    this.tvPing = tvPing;
    this.tvReply = tvReply;
    this.tvWithdraw = tvWithdraw;
  }

  @NonNull
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TioSessionMsgDialogBinding>inflateInternal(inflater, R.layout.tio_session_msg_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TioSessionMsgDialogBinding>inflateInternal(inflater, R.layout.tio_session_msg_dialog, null, false, component);
  }

  public static TioSessionMsgDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioSessionMsgDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TioSessionMsgDialogBinding)bind(component, view, R.layout.tio_session_msg_dialog);
  }
}
