/*
 * Binds the tio_group_signlist_activity screen: a LinearLayout root with a sign-in button area
 * (image, title and container), a refresh container, a RecyclerView and a title bar. Both inflate
 * overloads inflate the layout and then call bind. bind finds all six children, in a fixed order,
 * before the private constructor stores them. A caller gets either a binding with every field set
 * or a NullPointerException naming the first missing view.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public final class TioGroupSignlistActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivQiandao;

  @NonNull
  public final LinearLayout llQiandao;

  @NonNull
  public final TioRefreshView refreshView;

  @NonNull
  public final RecyclerView rvMysignList;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvQdTitle;

  private TioGroupSignlistActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivQiandao, @NonNull LinearLayout llQiandao,
      @NonNull TioRefreshView refreshView, @NonNull RecyclerView rvMysignList,
      @NonNull WtTitleBar titleBar, @NonNull AppCompatTextView tvQdTitle) {
    this.rootView = rootView;
    this.ivQiandao = ivQiandao;
    this.llQiandao = llQiandao;
    this.refreshView = refreshView;
    this.rvMysignList = rvMysignList;
    this.titleBar = titleBar;
    this.tvQdTitle = tvQdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioGroupSignlistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioGroupSignlistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // what bind expects; attaching is done afterwards by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tio_group_signlist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioGroupSignlistActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Because id is set before each lookup, a break leaves it naming the absent view: if
    // rv_mysignList is missing, the message names rv_mysignList and titleBar is never looked up.
    // refresh_view and titleBar are shared ID names with other layouts, but only this root's tree
    // is searched.
    missingId: {
      id = R.id.iv_qiandao;
      AppCompatImageView ivQiandao = ViewBindings.findChildViewById(rootView, id);
      if (ivQiandao == null) {
        break missingId;
      }

      id = R.id.ll_qiandao;
      LinearLayout llQiandao = ViewBindings.findChildViewById(rootView, id);
      if (llQiandao == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      TioRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_mysignList;
      RecyclerView rvMysignList = ViewBindings.findChildViewById(rootView, id);
      if (rvMysignList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      WtTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_qd_title;
      AppCompatTextView tvQdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQdTitle == null) {
        break missingId;
      }

      // If rootView is not itself a LinearLayout, this cast throws ClassCastException even though
      // every child was found.
      return new TioGroupSignlistActivityBinding((LinearLayout) rootView, ivQiandao, llQiandao,
          refreshView, rvMysignList, titleBar, tvQdTitle);
    }
    // getResourceName gives the full resource name of the failing ID for the message; it throws
    // Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
