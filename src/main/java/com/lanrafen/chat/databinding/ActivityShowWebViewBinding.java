/*
 * Binds the activity_show_web_view layout, a LinearLayout root holding a SessionTitleBar, a
 * TextView and two LinearLayouts. Either inflate overload produces the root, and bind collects the
 * four children by id, returning a binding only when all are present.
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
import com.lanrafen.chat.widget.titlebar.SessionTitleBar;

public final class ActivityShowWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SessionTitleBar titleBar;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final LinearLayout webEmptyLinearLayout;

  @NonNull
  public final LinearLayout webLinearLayout;

  private ActivityShowWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull SessionTitleBar titleBar, @NonNull TextView tvAppInfo,
      @NonNull LinearLayout webEmptyLinearLayout, @NonNull LinearLayout webLinearLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAppInfo = tvAppInfo;
    this.webEmptyLinearLayout = webEmptyLinearLayout;
    this.webLinearLayout = webLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately via addView, so the inflater only uses parent for layout
    // params.
    View root = inflater.inflate(R.layout.activity_show_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set, letting the code after the block name the
    // missing resource.
    missingId: {
      id = R.id.titleBar;
      SessionTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The field tvAppInfo reads the view whose id is tv_appInfo.
      id = R.id.tv_appInfo;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = R.id.webEmptyLinearLayout;
      LinearLayout webEmptyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (webEmptyLinearLayout == null) {
        break missingId;
      }

      id = R.id.webLinearLayout;
      LinearLayout webLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLinearLayout == null) {
        break missingId;
      }

      // Only reached when titleBar, tvAppInfo and both layouts were found; the root must be a
      // LinearLayout.
      return new ActivityShowWebViewBinding((LinearLayout) rootView, titleBar, tvAppInfo,
          webEmptyLinearLayout, webLinearLayout);
    }
    // The exception is a NullPointerException built from the resource name, for example naming
    // webEmptyLinearLayout when that view is absent but titleBar and tvAppInfo exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
