/*
 * Binds the float_app_scale layout: a RelativeLayout root, which also serves as rlContent, holding
 * two ImageViews (ivBack9, ivClose), a ScaleImage from the app's widget package, a TextView named
 * ivTitle and a LinearLayout under id n_web_content. bind resolves the five children in a fixed
 * order and leaves the labeled block at the first one missing. The binding is built only when all
 * five are present. rlContent is never looked up; it is the root cast to RelativeLayout.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.ScaleImage;

public final class FloatAppScaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack9;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ScaleImage ivScale;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final LinearLayout nWebContent;

  @NonNull
  public final RelativeLayout rlContent;

  private FloatAppScaleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack9,
      @NonNull ImageView ivClose, @NonNull ScaleImage ivScale, @NonNull TextView ivTitle,
      @NonNull LinearLayout nWebContent, @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.ivBack9 = ivBack9;
    this.ivClose = ivClose;
    this.ivScale = ivScale;
    this.ivTitle = ivTitle;
    this.nWebContent = nWebContent;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatAppScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatAppScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true it is added to parent afterwards, which then
    // must be non-null.
    View root = inflater.inflate(R.layout.float_app_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatAppScaleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so on failure the message names that view.
    int id;
    missingId: {
      id = R.id.ivBack9;
      ImageView ivBack9 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack9 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivScale;
      // The view at this id must be a ScaleImage, or the assignment throws ClassCastException
      // instead of the missing-view error.
      ScaleImage ivScale = ViewBindings.findChildViewById(rootView, id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // The id is n_web_content, so a missing view is reported under that resource name rather
      // than nWebContent.
      id = R.id.n_web_content;
      LinearLayout nWebContent = ViewBindings.findChildViewById(rootView, id);
      if (nWebContent == null) {
        break missingId;
      }

      // rlContent is the same object as the root, so no lookup can fail for it.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      // rootView and rlContent are passed as one view cast twice; a root that is not a
      // RelativeLayout fails with ClassCastException.
      return new FloatAppScaleBinding((RelativeLayout) rootView, ivBack9, ivClose, ivScale, ivTitle,
          nWebContent, rlContent);
    }
    // Only reached after a break; id still holds the last id tried, the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
