/*
 * Binds the attach_window_msg layout, a CardView root with four AppCompatTextViews. Inflating
 * through either overload hands the root to bind, which finds tv_copy, tv_delete, tv_forward and
 * tv_withdraw in that order. If all four exist it builds the binding; otherwise it throws for the
 * first missing one.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class AttachWindowMsgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvForward;

  @NonNull
  public final AppCompatTextView tvWithdraw;

  private AttachWindowMsgBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvForward,
      @NonNull AppCompatTextView tvWithdraw) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvDelete = tvDelete;
    this.tvForward = tvForward;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachWindowMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, returning a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachWindowMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToParent true, the root is added to parent
    // by addView just below.
    View root = inflater.inflate(R.layout.attach_window_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachWindowMsgBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves it on the missing view's resource for the
    // message after the block.
    missingId: {
      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      AppCompatTextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      AppCompatTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      // All four text views exist; the cast requires the root to be a CardView.
      return new AttachWindowMsgBinding((CardView) rootView, tvCopy, tvDelete, tvForward,
          tvWithdraw);
    }
    // If only tv_withdraw were absent, the first three lookups pass and the thrown message names
    // tv_withdraw's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
