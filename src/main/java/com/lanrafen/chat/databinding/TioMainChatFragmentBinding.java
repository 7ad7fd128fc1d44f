/*
 * Wraps the views of the tio_main_chat_fragment layout in typed fields. Either inflate method
 * builds the layout and hands its root to bind. bind casts the root and searches beneath it for
 * the status-bar frame and the title bar, so a returned instance always holds non-null references.
 * The root doubles as the chat container, so getRoot and chatFragmentContainer give back the same
 * LinearLayout.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.titlebar.HomeTitleBar;

public final class TioMainChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind gets it by casting the root, because
   * ViewBindings.findChildViewById searches only the root's descendants and would not find the
   * root's own ID.
   */
  @NonNull
  public final LinearLayout chatFragmentContainer;

  @NonNull
  public final FrameLayout flStatusBar;

  @NonNull
  public final HomeTitleBar homeTitleBar;

  private TioMainChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatFragmentContainer, @NonNull FrameLayout flStatusBar,
      @NonNull HomeTitleBar homeTitleBar) {
    this.rootView = rootView;
    this.chatFragmentContainer = chatFragmentContainer;
    this.flStatusBar = flStatusBar;
    this.homeTitleBar = homeTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TioMainChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TioMainChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's params are resolved against it. Attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tio_main_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TioMainChatFragmentBinding bind(@NonNull View rootView) {
    LinearLayout chatFragmentContainer = (LinearLayout) rootView;

    int id;
    // id always holds the last ID tried, so a break out of this block reports that one. For
    // example, if fl_statusBar is found but homeTitleBar is not, the exception names homeTitleBar
    // and no binding is built.
    missingId: {
      id = R.id.fl_statusBar;
      FrameLayout flStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (flStatusBar == null) {
        break missingId;
      }

      id = R.id.homeTitleBar;
      HomeTitleBar homeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleBar == null) {
        break missingId;
      }

      return new TioMainChatFragmentBinding((LinearLayout) rootView, chatFragmentContainer,
          flStatusBar, homeTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
