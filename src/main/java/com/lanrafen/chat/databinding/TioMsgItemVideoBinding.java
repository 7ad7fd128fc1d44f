/*
 * Binds a video message item whose children are a list of videos, a progress bar, an error image,
 * a status slot and a description text, all below a ConstraintLayout root. Both inflate methods
 * feed bind, which checks each child ID in order and throws at the first missing view. A returned
 * binding therefore always has every field set.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class TioMsgItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView msgRVVideoList;

  @NonNull
  public final ProgressBar progressVideoBar;

  @NonNull
  public final ImageView sivError;

  @NonNull
  public final View statusSlot;

  @NonNull
  public final TextView tvMsgDesc;

  private TioMsgItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView msgRVVideoList, @NonNull ProgressBar progressVideoBar,
      @NonNull ImageView sivError, @NonNull View statusSlot, @NonNull TextView tvMsgDesc) {
    this.rootView = rootView;
    this.msgRVVideoList = msgRVVideoList;
    this.progressVideoBar = progressVideoBar;
    this.sivError = sivError;
    this.statusSlot = statusSlot;
    this.tvMsgDesc = tvMsgDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the returned view, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.tio_msg_item_video, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup lets the code after this labelled block report whichever ID
    // failed first, starting with msgRVVideoList.
    missingId: {
      id = R.id.msgRVVideoList;
      RecyclerView msgRVVideoList = ViewBindings.findChildViewById(rootView, id);
      if (msgRVVideoList == null) {
        break missingId;
      }

      id = R.id.progressVideoBar;
      ProgressBar progressVideoBar = ViewBindings.findChildViewById(rootView, id);
      if (progressVideoBar == null) {
        break missingId;
      }

      id = R.id.sivError;
      ImageView sivError = ViewBindings.findChildViewById(rootView, id);
      if (sivError == null) {
        break missingId;
      }

      id = R.id.statusSlot;
      View statusSlot = ViewBindings.findChildViewById(rootView, id);
      if (statusSlot == null) {
        break missingId;
      }

      id = R.id.tvMsgDesc;
      TextView tvMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDesc == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other class throws ClassCastException.
      return new TioMsgItemVideoBinding((ConstraintLayout) rootView, msgRVVideoList,
          progressVideoBar, sivError, statusSlot, tvMsgDesc);
    }
    // Converts the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
