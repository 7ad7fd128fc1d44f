/*
 * Binds the a_dialog_for_external_open layout, a LinearLayout root holding four TextViews. Both
 * inflate overloads inflate that layout and pass its root to bind. bind finds each child by id in
 * a fixed order and either builds the binding or throws. The root is read through getRoot and the
 * children through the public fields.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class ADialogForExternalOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView local;

  @NonNull
  public final TextView op;

  @NonNull
  public final TextView qq;

  @NonNull
  public final TextView uc;

  private ADialogForExternalOpenBinding(@NonNull LinearLayout rootView, @NonNull TextView local,
      @NonNull TextView op, @NonNull TextView qq, @NonNull TextView uc) {
    this.rootView = rootView;
    this.local = local;
    this.op = op;
    this.qq = qq;
    this.uc = uc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ADialogForExternalOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ADialogForExternalOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; parent only lends layout params here, and the root is
    // added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.a_dialog_for_external_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ADialogForExternalOpenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view; if
    // local is found but op is not, the error names op.
    missingId: {
      id = R.id.local;
      TextView local = ViewBindings.findChildViewById(rootView, id);
      if (local == null) {
        break missingId;
      }

      id = R.id.op;
      TextView op = ViewBindings.findChildViewById(rootView, id);
      if (op == null) {
        break missingId;
      }

      id = R.id.qq;
      TextView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.uc;
      TextView uc = ViewBindings.findChildViewById(rootView, id);
      if (uc == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast needs the layout root to be a
      // LinearLayout.
      return new ADialogForExternalOpenBinding((LinearLayout) rootView, local, op, qq, uc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
