/*
 * Binds the tio_main_find_fragment layout to typed fields: a status-bar frame, an image view and a
 * title bar, plus the root. The inflate overloads create the view tree and delegate to bind, which
 * requires every listed child and throws as soon as one is absent. The root LinearLayout is
 * exposed twice, through getRoot and findFragmentContainer, so changes to either affect the same
 * view.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.titlebar.HomeTitleBar;

public final class TioMainFindFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView taken by a cast in bind rather than by ID lookup, since the child search
   * never inspects the root itself.
   */
  @NonNull
  public final LinearLayout findFragmentContainer;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final ImageView head;

  @NonNull
  public final HomeTitleBar homeTitleBar;

  private TioMainFindFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout findFragmentContainer, @NonNull FrameLayout flStatusBar,
      @NonNull ImageView head, @NonNull HomeTitleBar homeTitleBar) {
    this.rootView = rootView;
    this.findFragmentContainer = findFragmentContainer;
    this.flStatusBar = flStatusBar;
    this.head = head;
    this.homeTitleBar = homeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMainFindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMainFindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, not by the inflater. A null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.tio_main_find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMainFindFragmentBinding bind(@NonNull View rootView) {
    LinearLayout findFragmentContainer = (LinearLayout) rootView;

    int id;
    // Lookups run in the fixed order fl_statusBar, head, homeTitleBar, and the first missing one
    // ends the search. For example, a layout lacking head reports head even if homeTitleBar is
    // also absent.
    missingId: {
      id = R.id.fl_statusBar;
      FrameLayout flStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (flStatusBar == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.homeTitleBar;
      HomeTitleBar homeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleBar == null) {
        break missingId;
      }

      return new TioMainFindFragmentBinding((LinearLayout) rootView, findFragmentContainer,
          flStatusBar, head, homeTitleBar);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name, so the
    // message shows the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
