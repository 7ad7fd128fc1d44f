/*
 * Binds the message_item_text layout: a ConstraintLayout root holding a message text view, a
 * progress bar, an error image and a status slot view. Both inflate methods end in bind, which
 * resolves the four child views by id, uses the root itself as textMessageRoot, and throws naming
 * the first id it cannot find.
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

public final class MessageItemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressTextBar;

  @NonNull
  public final ImageView sivError;

  /**
   * Typed as plain View, so any view class placed under this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View statusSlot;

  /**
   * Refers to the same object as rootView, so the root is reachable by its layout name as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout textMessageRoot;

  @NonNull
  public final TextView tvMessage;

  private MessageItemTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressTextBar, @NonNull ImageView sivError, @NonNull View statusSlot,
      @NonNull ConstraintLayout textMessageRoot, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.progressTextBar = progressTextBar;
    this.sivError = sivError;
    this.statusSlot = statusSlot;
    this.textMessageRoot = textMessageRoot;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.message_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemTextBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so with both progressTextBar and tv_message missing,
      // progressTextBar is the one named.
      id = R.id.progressTextBar;
      ProgressBar progressTextBar = ViewBindings.findChildViewById(rootView, id);
      if (progressTextBar == null) {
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

      // The root is taken by cast rather than lookup because findChildViewById searches only below
      // the root; no id is set for this step, and a root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      ConstraintLayout textMessageRoot = (ConstraintLayout) rootView;

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new MessageItemTextBinding((ConstraintLayout) rootView, progressTextBar, sivError,
          statusSlot, textMessageRoot, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
