/*
 * Binds the tio_find_list_item layout: a ConstraintLayout root with a TextView and an ImageView.
 * inflate creates the tree and passes the root to bind, which resolves both children by id and
 * throws naming the first one that is absent.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class TioFindListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView findName;

  @NonNull
  public final ImageView sivFindAvatar;

  private TioFindListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView findName,
      @NonNull ImageView sivFindAvatar) {
    this.rootView = rootView;
    this.findName = findName;
    this.sivFindAvatar = sivFindAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioFindListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioFindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; the root is added to it
    // afterwards only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tio_find_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioFindListItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // find_name is looked up before sivFindAvatar, so when both are absent the error names
      // find_name.
      id = R.id.find_name;
      TextView findName = ViewBindings.findChildViewById(rootView, id);
      if (findName == null) {
        break missingId;
      }

      id = R.id.sivFindAvatar;
      ImageView sivFindAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivFindAvatar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with a different root
      // type fails here with a ClassCastException.
      return new TioFindListItemBinding((ConstraintLayout) rootView, findName, sivFindAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
