/*
 * Gives typed access to the views of a chat item layout that holds a media collage, a video
 * progress bar, an error image, a status slot and a description text. Both inflate methods build
 * the view tree and end in bind, and callers may also pass an already inflated view to bind. bind
 * looks up every child by resource ID and throws at the first absent one, so a returned binding
 * never has a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.MediaCollageLayout;

public final class TioMsgItemImageVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other class makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaCollageLayout mediaCollageLayout;

  @NonNull
  public final ProgressBar progressVideoBar;

  @NonNull
  public final ImageView sivError;

  @NonNull
  public final View statusSlot;

  @NonNull
  public final TextView tvMsgDesc;

  private TioMsgItemImageVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaCollageLayout mediaCollageLayout, @NonNull ProgressBar progressVideoBar,
      @NonNull ImageView sivError, @NonNull View statusSlot, @NonNull TextView tvMsgDesc) {
    this.rootView = rootView;
    this.mediaCollageLayout = mediaCollageLayout;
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
  public static TioMsgItemImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than the parent, while a
    // non-null parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.tio_msg_item_image_video, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemImageVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving this block early leaves id naming the view
    // that was not found. The checks run in a fixed order, from mediaCollageLayout to tvMsgDesc.
    missingId: {
      id = R.id.mediaCollageLayout;
      MediaCollageLayout mediaCollageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaCollageLayout == null) {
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

      return new TioMsgItemImageVideoBinding((ConstraintLayout) rootView, mediaCollageLayout,
          progressVideoBar, sivError, statusSlot, tvMsgDesc);
    }
    // Turns the failing ID into its full resource name for the message. A layout without a
    // statusSlot child, for example, produces a message naming the statusSlot ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
