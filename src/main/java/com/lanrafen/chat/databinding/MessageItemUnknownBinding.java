/*
 * Binds the message_item_unknown layout, whose root is itself its only view, a TextView. Both
 * fields therefore point to the same TextView, and bind does no id lookups, so it never reports a
 * missing view.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrafen.chat.R;

public final class MessageItemUnknownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvKnownMsg;

  private MessageItemUnknownBinding(@NonNull TextView rootView, @NonNull TextView tvKnownMsg) {
    this.rootView = rootView;
    this.tvKnownMsg = tvKnownMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemUnknownBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with the parameter name
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a TextView; apart from a null root it
    // is the only way bind can fail.
    TextView tvKnownMsg = (TextView) rootView;

    return new MessageItemUnknownBinding((TextView) rootView, tvKnownMsg);
  }
}
