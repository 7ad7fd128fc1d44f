/*
 * Binds the tio_msg_item_card layout, an avatar, a type icon, a type label and a user-name label
 * under a ConstraintLayout root, to typed fields. inflate creates the tree and hands its root to
 * bind. bind finds all four children by ID and builds the binding only when none is missing. The
 * root is reached only through getRoot.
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
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

public final class TioMsgItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the hiv_avatar ID. It is the first lookup, so its absence hides the status of the
   * other three.
   */
  @NonNull
  public final TioGlideImageView hivAvatar;

  @NonNull
  public final ImageView ivCardType;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvUsrName;

  /**
   * Only bind calls this, after every view has been confirmed non-null.
   */
  private TioMsgItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TioGlideImageView hivAvatar, @NonNull ImageView ivCardType,
      @NonNull TextView tvCardType, @NonNull TextView tvUsrName) {
    this.rootView = rootView;
    this.hivAvatar = hivAvatar;
    this.ivCardType = ivCardType;
    this.tvCardType = tvCardType;
    this.tvUsrName = tvUsrName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMsgItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMsgItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. attachToParent true adds the root afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.tio_msg_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMsgItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go hiv_avatar, iv_cardType, tv_cardType, tv_usrName. For example, with tv_cardType
    // absent, id still holds R.id.tv_cardType when the break happens, so the message names it and
    // tv_usrName is never checked.
    missingId: {
      id = R.id.hiv_avatar;
      TioGlideImageView hivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cardType;
      ImageView ivCardType = ViewBindings.findChildViewById(rootView, id);
      if (ivCardType == null) {
        break missingId;
      }

      id = R.id.tv_cardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tv_usrName;
      TextView tvUsrName = ViewBindings.findChildViewById(rootView, id);
      if (tvUsrName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
      // type.
      return new TioMsgItemCardBinding((ConstraintLayout) rootView, hivAvatar, ivCardType,
          tvCardType, tvUsrName);
    }
    // Builds the error text from the resource name of whichever ID broke the lookup chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
