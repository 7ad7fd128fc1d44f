/*
 * Binds the notification_incoming_call_heads_up layout: a LinearLayout root with title, content,
 * answer and reject text views. Its ids, field names and lookup order match
 * NotificationIncomingCallBinding, but the two are separate classes, so code handling both layouts
 * must do so through two types. bind resolves the four children by id, uses the root itself as
 * callNotificationRoot, and throws naming the first absent id.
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

public final class NotificationIncomingCallHeadsUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callNotificationAnswer;

  @NonNull
  public final TextView callNotificationContent;

  @NonNull
  public final TextView callNotificationReject;

  /**
   * Same object as rootView, exposed publicly under the root's layout name.
   */
  @NonNull
  public final LinearLayout callNotificationRoot;

  @NonNull
  public final TextView callNotificationTitle;

  private NotificationIncomingCallHeadsUpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callNotificationAnswer, @NonNull TextView callNotificationContent,
      @NonNull TextView callNotificationReject, @NonNull LinearLayout callNotificationRoot,
      @NonNull TextView callNotificationTitle) {
    this.rootView = rootView;
    this.callNotificationAnswer = callNotificationAnswer;
    this.callNotificationContent = callNotificationContent;
    this.callNotificationReject = callNotificationReject;
    this.callNotificationRoot = callNotificationRoot;
    this.callNotificationTitle = callNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIncomingCallHeadsUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIncomingCallHeadsUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.notification_incoming_call_heads_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIncomingCallHeadsUpBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run answer, content, reject, then title; if both content and title are absent,
      // only call_notification_content is reported.
      id = R.id.call_notification_answer;
      TextView callNotificationAnswer = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationAnswer == null) {
        break missingId;
      }

      id = R.id.call_notification_content;
      TextView callNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationContent == null) {
        break missingId;
      }

      id = R.id.call_notification_reject;
      TextView callNotificationReject = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationReject == null) {
        break missingId;
      }

      // No lookup for the root, since findChildViewById searches only below it; a root that is not
      // a LinearLayout throws ClassCastException here rather than the missing-view error.
      LinearLayout callNotificationRoot = (LinearLayout) rootView;

      id = R.id.call_notification_title;
      TextView callNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (callNotificationTitle == null) {
        break missingId;
      }

      return new NotificationIncomingCallHeadsUpBinding((LinearLayout) rootView,
          callNotificationAnswer, callNotificationContent, callNotificationReject,
          callNotificationRoot, callNotificationTitle);
    }
    // getResourceName gives the full package:id/entry name of the missing view, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
