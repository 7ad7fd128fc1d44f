/*
 * Gives typed access to a card list item that holds a video marker image and a cover image. Both
 * inflate paths end in bind, which resolves the two children by ID and throws if either is absent,
 * so a returned binding always has both fields set.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemImageVideoListBinding implements ViewBinding {
  /**
   * bind casts the given view to CardView, so any other root class makes it throw
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIsVideo;

  @NonNull
  public final TioGlideImageView msgImageVideoCover;

  private TioMsgItemImageVideoListBinding(@NonNull CardView rootView, @NonNull ImageView ivIsVideo,
      @NonNull TioGlideImageView msgImageVideoCover) {
    this.rootView = rootView;
    this.ivIsVideo = ivIsVideo;
    this.msgImageVideoCover = msgImageVideoCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemImageVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemImageVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the card itself as the returned view, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.tio_msg_item_image_video_list, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemImageVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so the code after the block reports the missing
    // view. ivIsVideo is checked before msgImageVideoCover.
    missingId: {
      id = R.id.ivIsVideo;
      ImageView ivIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsVideo == null) {
        break missingId;
      }

      id = R.id.msgImageVideoCover;
      TioGlideImageView msgImageVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (msgImageVideoCover == null) {
        break missingId;
      }

      return new TioMsgItemImageVideoListBinding((CardView) rootView, ivIsVideo,
          msgImageVideoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
