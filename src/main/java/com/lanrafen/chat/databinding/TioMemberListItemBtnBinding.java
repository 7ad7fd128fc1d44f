/*
 * Binds the tio_member_list_item_btn layout, an icon and a text label inside a LinearLayout row,
 * to typed fields. inflate creates the row and bind looks up both children beneath the root. bind
 * throws a NullPointerException naming the first absent ID. Callers reach the whole row through
 * getRoot.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class TioMemberListItemBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sivHivIcon;

  @NonNull
  public final TextView tvBtn;

  private TioMemberListItemBtnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sivHivIcon, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.sivHivIcon = sivHivIcon;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMemberListItemBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMemberListItemBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment is a separate
    // addView, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.tio_member_list_item_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMemberListItemBtnBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. When sivHivIcon resolves but tv_btn does not, the break
    // leaves id equal to R.id.tv_btn, and that is the name used in the error below.
    missingId: {
      id = R.id.sivHivIcon;
      ImageView sivHivIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivHivIcon == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a differently typed root surfaces as a
      // ClassCastException only after both lookups succeed.
      return new TioMemberListItemBtnBinding((LinearLayout) rootView, sivHivIcon, tvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
