/*
 * Binds the picture message item layout. Its root ConstraintLayout also serves as the flMsgImage
 * field, and beside it the binding holds a media collage, a progress bar, an error image, a status
 * slot and a description text. inflate builds the tree and passes its root to bind, which resolves
 * each child by ID in a fixed order and throws at the first absent one. flMsgImage and getRoot
 * return the same object, so a change made through one, such as visibility or padding, shows
 * through the other.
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

public final class TioMsgItemPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, not a separate child view; bind takes it from the root rather than
   * by ID lookup.
   */
  @NonNull
  public final ConstraintLayout flMsgImage;

  @NonNull
  public final MediaCollageLayout mediaCollageLayout;

  @NonNull
  public final ProgressBar progressImgBar;

  @NonNull
  public final ImageView sivError;

  @NonNull
  public final View statusSlot;

  @NonNull
  public final TextView tvMsgDesc;

  private TioMsgItemPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flMsgImage, @NonNull MediaCollageLayout mediaCollageLayout,
      @NonNull ProgressBar progressImgBar, @NonNull ImageView sivError, @NonNull View statusSlot,
      @NonNull TextView tvMsgDesc) {
    this.rootView = rootView;
    this.flMsgImage = flMsgImage;
    this.mediaCollageLayout = mediaCollageLayout;
    this.progressImgBar = progressImgBar;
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
  public static TioMsgItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the item root is returned rather than the parent; a non-null parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.tio_msg_item_picture, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the flMsgImage layout.
      ConstraintLayout flMsgImage = (ConstraintLayout) rootView;

      // findChildViewById searches the views below the root rather than matching the root itself,
      // which is why flMsgImage comes straight from the root instead of from a lookup.
      id = R.id.mediaCollageLayout;
      MediaCollageLayout mediaCollageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaCollageLayout == null) {
        break missingId;
      }

      id = R.id.progressImgBar;
      ProgressBar progressImgBar = ViewBindings.findChildViewById(rootView, id);
      if (progressImgBar == null) {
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

      // rootView is cast again here, so the first two arguments are one object and the binding
      // holds the root under two names.
      return new TioMsgItemPictureBinding((ConstraintLayout) rootView, flMsgImage,
          mediaCollageLayout, progressImgBar, sivError, statusSlot, tvMsgDesc);
    }
    // id still holds the last ID tried, so the message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
