/*
 * Binds the tio_find_fragment layout, whose root is a TioRefreshView containing a RecyclerView.
 * inflate builds the tree and passes its root to bind, which finds the RecyclerView by id or
 * throws naming the missing id.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.TioRefreshView;

public final class TioFindFragmentBinding implements ViewBinding {
  @NonNull
  private final TioRefreshView rootView;

  @NonNull
  public final RecyclerView findRecyclerView;

  @NonNull
  public final TioRefreshView refreshView;

  private TioFindFragmentBinding(@NonNull TioRefreshView rootView,
      @NonNull RecyclerView findRecyclerView, @NonNull TioRefreshView refreshView) {
    this.rootView = rootView;
    this.findRecyclerView = findRecyclerView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public TioRefreshView getRoot() {
    return rootView;
  }

  @NonNull
  public static TioFindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioFindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent itself only when attachToParent is
    // true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.tio_find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioFindFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the error path; only one child is looked up, so
    // find_recycler_view is the only id that can be reported missing.
    missingId: {
      id = R.id.find_recycler_view;
      RecyclerView findRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (findRecyclerView == null) {
        break missingId;
      }

      // refreshView is the root itself, cast rather than searched for, so getRoot and refreshView
      // return the same object and this step cannot report a missing id.
      TioRefreshView refreshView = (TioRefreshView) rootView;

      return new TioFindFragmentBinding((TioRefreshView) rootView, findRecyclerView, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
