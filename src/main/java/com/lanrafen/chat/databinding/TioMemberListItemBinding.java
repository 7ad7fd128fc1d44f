/*
 * Binds one row of the tio_member_list_item layout, an avatar image plus a name label, to typed
 * fields. inflate creates the row and passes its root to bind. bind requires both children and
 * casts the root to LinearLayout, so a layout whose root is another type fails with a
 * ClassCastException. No field aliases the root here, unlike the fragment bindings.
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
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TioGlideImageView sivHivAvatar;

  @NonNull
  public final TextView tvName;

  private TioMemberListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TioGlideImageView sivHivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.sivHivAvatar = sivHivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The row is added to it below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tio_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMemberListItemBinding bind(@NonNull View rootView) {
    int id;
    // If sivHivAvatar is missing, the tv_name lookup never runs and the exception names
    // sivHivAvatar. The name is checked only once the avatar is found.
    missingId: {
      id = R.id.sivHivAvatar;
      TioGlideImageView sivHivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivHivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a missing child is reported
      // before a wrong root type.
      return new TioMemberListItemBinding((LinearLayout) rootView, sivHivAvatar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
