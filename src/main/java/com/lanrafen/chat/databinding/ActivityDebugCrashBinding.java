/*
 * Binds the activity_debug_crash layout, a LinearLayout root holding five TextViews. The two
 * inflate overloads and bind form one path: inflation produces the root view, and bind resolves
 * every child by id before constructing the binding, so a returned instance has all fields set. A
 * missing child ends the path with an exception instead of a partial binding.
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

public final class ActivityDebugCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCloseApp;

  @NonNull
  public final TextView btnCopyCrash;

  @NonNull
  public final TextView btnRestartApp;

  @NonNull
  public final TextView tvCrashStackTrace;

  @NonNull
  public final TextView tvCrashSummary;

  private ActivityDebugCrashBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCloseApp,
      @NonNull TextView btnCopyCrash, @NonNull TextView btnRestartApp,
      @NonNull TextView tvCrashStackTrace, @NonNull TextView tvCrashSummary) {
    this.rootView = rootView;
    this.btnCloseApp = btnCloseApp;
    this.btnCopyCrash = btnCopyCrash;
    this.btnRestartApp = btnRestartApp;
    this.tvCrashStackTrace = tvCrashStackTrace;
    this.tvCrashSummary = tvCrashSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the result is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater does not attach; addView below does that only on
    // request.
    View root = inflater.inflate(R.layout.activity_debug_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugCrashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one so that breaking out leaves it
    // on the view that was not found.
    missingId: {
      id = R.id.btnCloseApp;
      TextView btnCloseApp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApp == null) {
        break missingId;
      }

      id = R.id.btnCopyCrash;
      TextView btnCopyCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyCrash == null) {
        break missingId;
      }

      id = R.id.btnRestartApp;
      TextView btnRestartApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartApp == null) {
        break missingId;
      }

      id = R.id.tvCrashStackTrace;
      TextView tvCrashStackTrace = ViewBindings.findChildViewById(rootView, id);
      if (tvCrashStackTrace == null) {
        break missingId;
      }

      id = R.id.tvCrashSummary;
      TextView tvCrashSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCrashSummary == null) {
        break missingId;
      }

      // All five children exist at this point; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActivityDebugCrashBinding((LinearLayout) rootView, btnCloseApp, btnCopyCrash,
          btnRestartApp, tvCrashStackTrace, tvCrashSummary);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
