/*
 * Wraps a card list item that has a single image child. Both inflate paths end in bind, which
 * finds msgImageGroupView by ID and throws a NullPointerException naming that ID if it is absent.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemPictureListBinding implements ViewBinding {
  /**
   * bind casts the given view to CardView, so a root of any other class throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TioGlideImageView msgImageGroupView;

  private TioMsgItemPictureListBinding(@NonNull CardView rootView,
      @NonNull TioGlideImageView msgImageGroupView) {
    this.rootView = rootView;
    this.msgImageGroupView = msgImageGroupView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself; a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.tio_msg_item_picture_list, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemPictureListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold the msgImageGroupView ID when the block is left
    // early.
    missingId: {
      id = R.id.msgImageGroupView;
      TioGlideImageView msgImageGroupView = ViewBindings.findChildViewById(rootView, id);
      if (msgImageGroupView == null) {
        break missingId;
      }

      return new TioMsgItemPictureListBinding((CardView) rootView, msgImageGroupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
