package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

/**
 * Holds the views of tio_session_msg_dialog.
 */
public final class TioSessionMsgDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvAddGif;

  @NonNull
  public final android.widget.TextView tvComplaint;

  @NonNull
  public final android.widget.TextView tvCopy;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvDownload;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvForward;

  @NonNull
  public final android.widget.TextView tvPing;

  @NonNull
  public final android.widget.TextView tvReply;

  @NonNull
  public final android.widget.TextView tvWithdraw;

  private TioSessionMsgDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvAddGif, @NonNull android.widget.TextView tvComplaint, @NonNull android.widget.TextView tvCopy, @NonNull android.widget.TextView tvDelete, @NonNull android.widget.TextView tvDownload, @NonNull android.widget.TextView tvEdit, @NonNull android.widget.TextView tvForward, @NonNull android.widget.TextView tvPing, @NonNull android.widget.TextView tvReply, @NonNull android.widget.TextView tvWithdraw) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioSessionMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tio_session_msg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioSessionMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAddGif;
      android.widget.TextView tvAddGif = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGif == null) {
        break missingId;
      }

      id = R.id.tvComplaint;
      android.widget.TextView tvComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaint == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      android.widget.TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      android.widget.TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      android.widget.TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      android.widget.TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvForward;
      android.widget.TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tvPing;
      android.widget.TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tvReply;
      android.widget.TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      android.widget.TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      return new TioSessionMsgDialogBinding((android.widget.LinearLayout) rootView, tvAddGif, tvComplaint, tvCopy, tvDelete, tvDownload, tvEdit, tvForward, tvPing, tvReply, tvWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
