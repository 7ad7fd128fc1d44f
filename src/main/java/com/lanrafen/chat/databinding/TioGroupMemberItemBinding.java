/*
 * Binds one row of the tio_group_member_item layout: an avatar, a group-owner tag, a name and a
 * divider under a ConstraintLayout root. Rows are either inflated through inflate, which ends in
 * bind, or bound from an existing view with bind directly. bind either returns a binding with all
 * four views set or throws, so callers never see a null field.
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

public final class TioGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TioGlideImageView sivAvatar;

  @NonNull
  public final TextView tvGroupOwnerTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  private TioGroupMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TioGlideImageView sivAvatar, @NonNull TextView tvGroupOwnerTag,
      @NonNull TextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.sivAvatar = sivAvatar;
    this.tvGroupOwnerTag = tvGroupOwnerTag;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied; inside a list, prefer the
    // overload that takes the parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root returned is the row itself; when attachToParent is
    // true, the code attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tio_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioGroupMemberItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to that view's ID; for a missing v_divider
    // the message names v_divider, since the three earlier checks passed.
    missingId: {
      id = R.id.sivAvatar;
      TioGlideImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_groupOwnerTag;
      TextView tvGroupOwnerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupOwnerTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new TioGroupMemberItemBinding((ConstraintLayout) rootView, sivAvatar, tvGroupOwnerTag,
          tvName, vDivider);
    }
    // The numeric ID is turned into its resource name for a readable message; an ID unknown to
    // these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
