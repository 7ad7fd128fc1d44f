/*
 * Binds the open_browser layout: a LinearLayout root holding a text view and a RecyclerView. Both
 * inflate methods end in bind, which finds the two children by id before casting the root and
 * throws naming the first id it cannot find.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class OpenBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView browserProvideTv;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView browserRy;

  private OpenBrowserBinding(@NonNull LinearLayout rootView, @NonNull TextView browserProvideTv,
      @NonNull RecyclerView browserRy) {
    this.rootView = rootView;
    this.browserProvideTv = browserProvideTv;
    this.browserRy = browserRy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.open_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenBrowserBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.browser_provide_tv;
      // browser_provide_tv is checked first, so when both views are missing its id is the one
      // reported.
      TextView browserProvideTv = ViewBindings.findChildViewById(rootView, id);
      if (browserProvideTv == null) {
        break missingId;
      }

      id = R.id.browser_ry;
      RecyclerView browserRy = ViewBindings.findChildViewById(rootView, id);
      if (browserRy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // type passes the lookups and then fails here with ClassCastException.
      return new OpenBrowserBinding((LinearLayout) rootView, browserProvideTv, browserRy);
    }
    // getResourceName gives the full package:id/entry name of the missing view, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
