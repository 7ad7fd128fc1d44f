/*
 * Binds the tio_msg_item_gif layout, whose root is itself the only bound view: an ImageView.
 * inflate creates it and passes it to bind. bind does no child lookups, so it never fails on a
 * missing ID, only on a null or non-ImageView root.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrafen.chat.R;

public final class TioMsgItemGifBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ImageView sivGif;

  private TioMsgItemGifBinding(@NonNull ImageView rootView, @NonNull ImageView sivGif) {
    this.rootView = rootView;
    this.sivGif = sivGif;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true adds the view afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tio_msg_item_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemGifBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this null check is the only NullPointerException bind raises, and
    // its message is "rootView" rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView fails here with a ClassCastException.
    ImageView sivGif = (ImageView) rootView;

    return new TioMsgItemGifBinding((ImageView) rootView, sivGif);
  }
}
