/*
 * Gives typed access to a ConstraintLayout item that shows an image with a title and a subtitle.
 * inflate creates the tree and delegates to bind, which resolves the image, then the subtitle,
 * then the title, and throws at the first ID it cannot find.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.hiv_img. The field names here are camelCase forms of the snake_case IDs
   * that bind uses, so hivImg maps to hiv_img and tvTitle to tv_title.
   */
  @NonNull
  public final TioGlideImageView hivImg;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private TioMsgItemTempBinding(@NonNull ConstraintLayout rootView,
      @NonNull TioGlideImageView hivImg, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hivImg = hivImg;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the item root is returned instead of the parent, and a non-null parent supplies
    // layout params.
    View root = inflater.inflate(R.layout.tio_msg_item_temp, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemTempBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so an early exit leaves the unresolved ID in place for
    // the error message.
    missingId: {
      id = R.id.hiv_img;
      TioGlideImageView hivImg = ViewBindings.findChildViewById(rootView, id);
      if (hivImg == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise it throws
      // ClassCastException after every child lookup has succeeded.
      return new TioMsgItemTempBinding((ConstraintLayout) rootView, hivImg, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
