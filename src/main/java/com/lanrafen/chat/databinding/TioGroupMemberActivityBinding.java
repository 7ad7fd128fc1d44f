/*
 * Binds the tio_group_member_activity screen, a LinearLayout root holding a text input, a refresh
 * container, a member RecyclerView and a title bar. The inflate overloads inflate the layout and
 * always finish in bind. bind resolves all four children before the private constructor stores
 * them, so no partly filled binding is ever returned. getRoot gives the LinearLayout that callers
 * pass on as the screen's content view.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.widget.edittext.TioEditText;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public final class TioGroupMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TioEditText etInput;

  @NonNull
  public final TioRefreshView refreshView;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final WtTitleBar titleBar;

  private TioGroupMemberActivityBinding(@NonNull LinearLayout rootView, @NonNull TioEditText etInput,
      @NonNull TioRefreshView refreshView, @NonNull RecyclerView rvMemberList,
      @NonNull WtTitleBar titleBar) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.refreshView = refreshView;
    this.rvMemberList = rvMemberList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind still receives the layout root rather than the
    // parent; addView then attaches it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tio_group_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioGroupMemberActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return, and control falls through to the throw with id
    // naming the view that was not found; the order of the four checks decides which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.et_input;
      TioEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      TioRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_memberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      WtTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new TioGroupMemberActivityBinding((LinearLayout) rootView, etInput, refreshView,
          rvMemberList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
