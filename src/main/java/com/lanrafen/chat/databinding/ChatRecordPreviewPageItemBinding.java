/*
 * Wraps the chat_record_preview_page_item layout as a view binding: a FrameLayout root holding an
 * ImageView for GIFs, a PhotoView, a StandardGSYVideoPlayer, a ProgressBar and an error group of a
 * LinearLayout, an ImageView and a TextView. Both inflate overloads build the views and end in
 * bind. bind looks up all seven children in field order and constructs the binding only after
 * every lookup succeeds, so a returned instance never holds a null field.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanrafen.chat.R;

public final class ChatRecordPreviewPageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreviewGif;

  @NonNull
  public final LinearLayout previewErrorContainer;

  @NonNull
  public final TextView previewErrorTextView;

  @NonNull
  public final ImageView previewErrorView;

  @NonNull
  public final PhotoView previewImageView;

  @NonNull
  public final ProgressBar previewLoadingView;

  @NonNull
  public final StandardGSYVideoPlayer previewVideoPlayer;

  private ChatRecordPreviewPageItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPreviewGif, @NonNull LinearLayout previewErrorContainer,
      @NonNull TextView previewErrorTextView, @NonNull ImageView previewErrorView,
      @NonNull PhotoView previewImageView, @NonNull ProgressBar previewLoadingView,
      @NonNull StandardGSYVideoPlayer previewVideoPlayer) {
    this.rootView = rootView;
    this.ivPreviewGif = ivPreviewGif;
    this.previewErrorContainer = previewErrorContainer;
    this.previewErrorTextView = previewErrorTextView;
    this.previewErrorView = previewErrorView;
    this.previewImageView = previewImageView;
    this.previewLoadingView = previewLoadingView;
    this.previewVideoPlayer = previewVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecordPreviewPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecordPreviewPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent; parent still
    // supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.chat_record_preview_page_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecordPreviewPageItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the block is left early it holds the id of the view
    // that was not found.
    int id;
    // A break leaves this labeled block, skips construction and falls through to the throw; only a
    // complete set of views reaches the return.
    missingId: {
      id = R.id.ivPreviewGif;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null when
      // nothing matches.
      ImageView ivPreviewGif = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewGif == null) {
        break missingId;
      }

      id = R.id.previewErrorContainer;
      LinearLayout previewErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewErrorContainer == null) {
        break missingId;
      }

      id = R.id.previewErrorTextView;
      TextView previewErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewErrorTextView == null) {
        break missingId;
      }

      id = R.id.previewErrorView;
      ImageView previewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (previewErrorView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      PhotoView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.previewLoadingView;
      ProgressBar previewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (previewLoadingView == null) {
        break missingId;
      }

      id = R.id.previewVideoPlayer;
      // The declared type must match the view at this id, or the assignment fails with
      // ClassCastException.
      StandardGSYVideoPlayer previewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoPlayer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new ChatRecordPreviewPageItemBinding((FrameLayout) rootView, ivPreviewGif,
          previewErrorContainer, previewErrorTextView, previewErrorView, previewImageView,
          previewLoadingView, previewVideoPlayer);
    }
    // Because lookups stop at the first failure, only one id is reported; for example, if
    // ivPreviewGif exists but previewErrorContainer does not, the message names
    // previewErrorContainer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
