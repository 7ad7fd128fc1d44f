/*
 * Gives typed access to a ConstraintLayout list item with one image child. inflate creates the
 * tree and passes the root to bind, which finds msgVideoView by ID and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemVideoListBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so any other root class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TioGlideImageView msgVideoView;

  private TioMsgItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TioGlideImageView msgVideoView) {
    this.rootView = rootView;
    this.msgVideoView = msgVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the item root is returned rather than the parent; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.tio_msg_item_video_list, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so an early exit always reports the msgVideoView ID.
    missingId: {
      id = R.id.msgVideoView;
      TioGlideImageView msgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (msgVideoView == null) {
        break missingId;
      }

      return new TioMsgItemVideoListBinding((ConstraintLayout) rootView, msgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
