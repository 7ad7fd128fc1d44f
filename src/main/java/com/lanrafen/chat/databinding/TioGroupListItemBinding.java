/*
 * Holds typed references to the views of the tio_group_list_item layout, whose root is a
 * ConstraintLayout with a role label, a placeholder Space, a channel icon, an avatar, a member
 * count, a name and a divider. Both inflate overloads inflate the layout and then hand the result
 * to bind. bind looks up each child and only then runs the private constructor. The fields are
 * final, so a caller can keep the binding for as long as it keeps the row view.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioGroupListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivGroupRole;

  @NonNull
  public final Space placeholder;

  @NonNull
  public final ImageView sivChannelIcon;

  @NonNull
  public final TioGlideImageView sivGroupAvatar;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDevider;

  private TioGroupListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivGroupRole,
      @NonNull Space placeholder, @NonNull ImageView sivChannelIcon,
      @NonNull TioGlideImageView sivGroupAvatar, @NonNull TextView tvMemberNum,
      @NonNull TextView tvName, @NonNull View vDevider) {
    this.rootView = rootView;
    this.ivGroupRole = ivGroupRole;
    this.placeholder = placeholder;
    this.sivChannelIcon = sivChannelIcon;
    this.sivGroupAvatar = sivGroupAvatar;
    this.tvMemberNum = tvMemberNum;
    this.tvName = tvName;
    this.vDevider = vDevider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it, and attaching happens below;
    // when attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.tio_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioGroupListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id is assigned before each lookup, so after a break it still holds the failing ID: if
    // tv_name is absent, id equals R.id.tv_name and the vDevider lookup never runs.
    missingId: {
      id = R.id.ivGroupRole;
      TextView ivGroupRole = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupRole == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Space placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.sivChannelIcon;
      ImageView sivChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivChannelIcon == null) {
        break missingId;
      }

      id = R.id.sivGroupAvatar;
      TioGlideImageView sivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_memberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDevider;
      View vDevider = ViewBindings.findChildViewById(rootView, id);
      if (vDevider == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type fails with
      // ClassCastException even when every child was found.
      return new TioGroupListItemBinding((ConstraintLayout) rootView, ivGroupRole, placeholder,
          sivChannelIcon, sivGroupAvatar, tvMemberNum, tvName, vDevider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
