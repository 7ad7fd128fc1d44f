/*
 * Gives typed access to the views of the tio_dialog_protect_guide layout: a FrameLayout root
 * holding a LinearLayout and eight TextViews. Both inflate overloads build the view tree and hand
 * its root to bind. bind looks up every child by id, then either returns a binding holding them
 * all or throws naming the first id it could not find. The fields are final and set only in the
 * private constructor, which only bind calls, so a binding always holds the full set of views.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class TioDialogProtectGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llViewGuide;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  @NonNull
  public final TextView tvPrivatePolicy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private TioDialogProtectGuideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llViewGuide, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvNegativeBtn, @NonNull TextView tvPositiveBtn,
      @NonNull TextView tvPrivatePolicy, @NonNull TextView tvTitle,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.llViewGuide = llViewGuide;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
    this.tvPrivatePolicy = tvPrivatePolicy;
    this.tvTitle = tvTitle;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioDialogProtectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters have no parent to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioDialogProtectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; parent only supplies layout parameters, and the
    // view is added afterwards only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tio_dialog_protect_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioDialogProtectGuideBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the error path below;
    // reaching the return means all nine views were found.
    missingId: {
      // Lookups run in a fixed order, so if both tv_content2 and tv_title are absent the error
      // names tv_content2, the first one reached.
      id = R.id.ll_viewGuide;
      LinearLayout llViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (llViewGuide == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_negativeBtn;
      TextView tvNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positiveBtn;
      TextView tvPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      id = R.id.tv_privatePolicy;
      TextView tvPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a FrameLayout fails
      // here with a ClassCastException.
      return new TioDialogProtectGuideBinding((FrameLayout) rootView, llViewGuide, tvContent1,
          tvContent2, tvContent3, tvNegativeBtn, tvPositiveBtn, tvPrivatePolicy, tvTitle,
          tvUserProtocol);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
