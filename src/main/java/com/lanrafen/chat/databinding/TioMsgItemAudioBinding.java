/*
 * Binds the tio_msg_item_audio layout to typed fields that come in mirrored left and right sets:
 * an avatar image, a container layout, a progress bar, an error icon and a text label per side,
 * plus a shared frame container. inflate creates the tree and passes its root to bind. bind
 * resolves all eleven children beneath the root in a fixed order and stops at the first absent
 * one. Both sides must exist in the layout whichever one a caller shows, so removing either side's
 * view from the XML breaks every binding of this item.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first. Its absence is reported before any left or right view is checked.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Left counterpart of imageRight. Each left field has a right twin with the same type.
   */
  @NonNull
  public final TioGlideImageView imageLeft;

  @NonNull
  public final TioGlideImageView imageRight;

  @NonNull
  public final ImageView ivAudioErrorLeft;

  @NonNull
  public final ImageView ivAudioErrorRight;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Left progress bar. bind requires it and progressAudioRight alike, so both are always non-null
   * here.
   */
  @NonNull
  public final ProgressBar progressAudioLeft;

  @NonNull
  public final ProgressBar progressAudioRight;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so bind is the only way to obtain an instance and every argument has already passed
   * its null check. The parameter order must match the argument order in bind's return statement.
   */
  private TioMsgItemAudioBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TioGlideImageView imageLeft,
      @NonNull TioGlideImageView imageRight, @NonNull ImageView ivAudioErrorLeft,
      @NonNull ImageView ivAudioErrorRight, @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llRight, @NonNull ProgressBar progressAudioLeft,
      @NonNull ProgressBar progressAudioRight, @NonNull TextView tvLeft,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.ivAudioErrorLeft = ivAudioErrorLeft;
    this.ivAudioErrorRight = ivAudioErrorRight;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.progressAudioLeft = progressAudioLeft;
    this.progressAudioRight = progressAudioRight;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tio_msg_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemAudioBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order, each setting id first. For example, if
    // iv_audio_error_right is missing, the first four lookups succeed, id holds
    // R.id.iv_audio_error_right, the remaining six are skipped, and that name goes into the
    // exception.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.image_left;
      TioGlideImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      TioGlideImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.iv_audio_error_left;
      ImageView ivAudioErrorLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioErrorLeft == null) {
        break missingId;
      }

      id = R.id.iv_audio_error_right;
      ImageView ivAudioErrorRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioErrorRight == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.progress_audio_left;
      ProgressBar progressAudioLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressAudioLeft == null) {
        break missingId;
      }

      id = R.id.progress_audio_right;
      ProgressBar progressAudioRight = ViewBindings.findChildViewById(rootView, id);
      if (progressAudioRight == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null. The root is cast to LinearLayout
      // here, so a differently typed root fails with a ClassCastException.
      return new TioMsgItemAudioBinding((LinearLayout) rootView, flContainer, imageLeft, imageRight,
          ivAudioErrorLeft, ivAudioErrorRight, llLeft, llRight, progressAudioLeft,
          progressAudioRight, tvLeft, tvRight);
    }
    // Turns the failing ID into its resource name, so the message shows which XML ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
