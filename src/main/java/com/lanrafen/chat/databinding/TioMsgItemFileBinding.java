/*
 * Binds the tio_msg_item_file layout to typed fields for a file message: an inner container, a
 * file icon, name and size labels, a description label, two progress bars, an error icon and a
 * plain status view. inflate creates the tree and passes its root to bind. bind casts the root,
 * then resolves nine children beneath it in order, failing on the first absent one. The root
 * ConstraintLayout is exposed both by getRoot and by clFileItem, which are the same object.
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

public final class TioMsgItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is obtained by casting the root, since findChildViewById only
   * searches below the root.
   */
  @NonNull
  public final ConstraintLayout clFileItem;

  /**
   * Inner ConstraintLayout found by ID, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout clMsgFile;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * Kept apart from progressFileBar. bind requires both bars, so both are always non-null here.
   */
  @NonNull
  public final ProgressBar progressDownloadBar;

  @NonNull
  public final ProgressBar progressFileBar;

  @NonNull
  public final ImageView sivError;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup under this ID.
   */
  @NonNull
  public final View statusSlot;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMsgDesc;

  private TioMsgItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFileItem, @NonNull ConstraintLayout clMsgFile,
      @NonNull ImageView ivFileIcon, @NonNull ProgressBar progressDownloadBar,
      @NonNull ProgressBar progressFileBar, @NonNull ImageView sivError, @NonNull View statusSlot,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvMsgDesc) {
    this.rootView = rootView;
    this.clFileItem = clFileItem;
    this.clMsgFile = clMsgFile;
    this.ivFileIcon = ivFileIcon;
    this.progressDownloadBar = progressDownloadBar;
    this.progressFileBar = progressFileBar;
    this.sivError = sivError;
    this.statusSlot = statusSlot;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMsgDesc = tvMsgDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is a separate addView. A null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.tio_msg_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemFileBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a non-ConstraintLayout root fails with a
    // ClassCastException even if every child exists.
    ConstraintLayout clFileItem = (ConstraintLayout) rootView;

    int id;
    // Nine lookups in field order, each setting id first. For example, with statusSlot absent, the
    // five before it succeed, id holds R.id.statusSlot, and tv_fileName, tv_fileSize and tvMsgDesc
    // are never looked up.
    missingId: {
      id = R.id.clMsgFile;
      ConstraintLayout clMsgFile = ViewBindings.findChildViewById(rootView, id);
      if (clMsgFile == null) {
        break missingId;
      }

      id = R.id.iv_fileIcon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.progressDownloadBar;
      ProgressBar progressDownloadBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloadBar == null) {
        break missingId;
      }

      id = R.id.progressFileBar;
      ProgressBar progressFileBar = ViewBindings.findChildViewById(rootView, id);
      if (progressFileBar == null) {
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

      id = R.id.tv_fileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_fileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvMsgDesc;
      TextView tvMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDesc == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through clFileItem, as a named field, so the two
      // references stay identical.
      return new TioMsgItemFileBinding((ConstraintLayout) rootView, clFileItem, clMsgFile,
          ivFileIcon, progressDownloadBar, progressFileBar, sivError, statusSlot, tvFileName,
          tvFileSize, tvMsgDesc);
    }
    // The resource name of the failing ID becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
