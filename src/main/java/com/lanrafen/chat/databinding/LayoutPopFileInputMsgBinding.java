/*
 * Keeps typed references to ten child views of the file-input popup layout together with its
 * ConstraintLayout root. Callers get an instance from an inflate method, which builds the view
 * tree and hands its root to bind, or by calling bind on a root they already hold. bind looks each
 * required id up in a fixed order and throws as soon as one is absent, so a returned instance
 * never carries a null field.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class LayoutPopFileInputMsgBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; it is the very view given to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInputMsg;

  @NonNull
  public final ImageView ivClosed;

  @NonNull
  public final ImageView ivFileTypeValue;

  @NonNull
  public final TextView tvFileNameKey;

  @NonNull
  public final TextView tvFileNameValue;

  @NonNull
  public final TextView tvFileSizeKey;

  @NonNull
  public final TextView tvFileSizeValue;

  @NonNull
  public final TextView tvFileTypeKey;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  private LayoutPopFileInputMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInputMsg, @NonNull ImageView ivClosed, @NonNull ImageView ivFileTypeValue,
      @NonNull TextView tvFileNameKey, @NonNull TextView tvFileNameValue,
      @NonNull TextView tvFileSizeKey, @NonNull TextView tvFileSizeValue,
      @NonNull TextView tvFileTypeKey, @NonNull TextView tvSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInputMsg = etInputMsg;
    this.ivClosed = ivClosed;
    this.ivFileTypeValue = ivFileTypeValue;
    this.tvFileNameKey = tvFileNameKey;
    this.tvFileNameValue = tvFileNameValue;
    this.tvFileSizeKey = tvFileSizeKey;
    this.tvFileSizeValue = tvFileSizeValue;
    this.tvFileTypeKey = tvFileTypeKey;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopFileInputMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root tag are not turned into LayoutParams; whoever
    // adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopFileInputMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's LayoutParams; attachToRoot stays false
    // so inflate returns the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.layout_pop_file_input_msg, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, so parent may be
    // null only when not attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopFileInputMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etInputMsg;
      // The generic result is cast to EditText on assignment, so a view with this id of another
      // class throws ClassCastException instead of taking the missing-view path.
      EditText etInputMsg = ViewBindings.findChildViewById(rootView, id);
      if (etInputMsg == null) {
        break missingId;
      }

      id = R.id.ivClosed;
      ImageView ivClosed = ViewBindings.findChildViewById(rootView, id);
      if (ivClosed == null) {
        break missingId;
      }

      id = R.id.ivFileTypeValue;
      ImageView ivFileTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTypeValue == null) {
        break missingId;
      }

      id = R.id.tvFileNameKey;
      TextView tvFileNameKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNameKey == null) {
        break missingId;
      }

      id = R.id.tvFileNameValue;
      TextView tvFileNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNameValue == null) {
        break missingId;
      }

      id = R.id.tvFileSizeKey;
      TextView tvFileSizeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeKey == null) {
        break missingId;
      }

      id = R.id.tvFileSizeValue;
      TextView tvFileSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSizeValue == null) {
        break missingId;
      }

      id = R.id.tvFileTypeKey;
      TextView tvFileTypeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTypeKey == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new LayoutPopFileInputMsgBinding((ConstraintLayout) rootView, etInputMsg, ivClosed,
          ivFileTypeValue, tvFileNameKey, tvFileNameValue, tvFileSizeKey, tvFileSizeValue,
          tvFileTypeKey, tvSend, tvTitle);
    }
    // Reached only through a break. Example: if the first two views are found but ivFileTypeValue
    // is not, id still holds R.id.ivFileTypeValue and the message ends with its full name in
    // package:id/ivFileTypeValue form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
