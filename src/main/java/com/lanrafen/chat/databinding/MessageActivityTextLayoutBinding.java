/*
 * Keeps typed references to thirteen child views of R.layout.message_activity_text_layout and its
 * ConstraintLayout root. Both inflate overloads end in bind, which can also be called on a root
 * already inflated elsewhere. bind searches the root's descendants for each id in a fixed order,
 * stops at the first one absent and throws, so a returned instance has every field set.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;

public final class MessageActivityTextLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioRecord;

  @NonNull
  public final ImageView buttonAudioMessage;

  @NonNull
  public final ImageView buttonMoreFunctionInText;

  @NonNull
  public final TextView buttonSendMessage;

  @NonNull
  public final ImageView buttonTextMessage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final LinearLayout llayoutReply;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final TextView tvReplyClose;

  @NonNull
  public final TextView tvReplyMessage;

  /**
   * Takes the thirteen views in the same order as the fields; bind is the only caller and passes
   * only views it has found.
   */
  private MessageActivityTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioRecord, @NonNull ImageView buttonAudioMessage,
      @NonNull ImageView buttonMoreFunctionInText, @NonNull TextView buttonSendMessage,
      @NonNull ImageView buttonTextMessage, @NonNull RelativeLayout contentLayout,
      @NonNull EditText editTextMessage, @NonNull ImageView emojiButton,
      @NonNull LinearLayout llayoutReply, @NonNull FrameLayout sendLayout,
      @NonNull FrameLayout switchLayout, @NonNull TextView tvReplyClose,
      @NonNull TextView tvReplyMessage) {
    this.rootView = rootView;
    this.audioRecord = audioRecord;
    this.buttonAudioMessage = buttonAudioMessage;
    this.buttonMoreFunctionInText = buttonMoreFunctionInText;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonTextMessage = buttonTextMessage;
    this.contentLayout = contentLayout;
    this.editTextMessage = editTextMessage;
    this.emojiButton = emojiButton;
    this.llayoutReply = llayoutReply;
    this.sendLayout = sendLayout;
    this.switchLayout = switchLayout;
    this.tvReplyClose = tvReplyClose;
    this.tvReplyMessage = tvReplyMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no attaching, and no LayoutParams built
    // from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it build the root's LayoutParams while
    // inflate still returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.message_activity_text_layout, parent, false);
    // A null parent here throws NullPointerException, so parent can be omitted only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order below decides which id is reported when several are missing; only the first
   * absent one is named.
   */
  @NonNull
  public static MessageActivityTextLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audioRecord;
      // Assignment to TextView accepts any TextView subclass under this id, such as a Button or
      // EditText, but any other class throws ClassCastException.
      TextView audioRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioRecord == null) {
        break missingId;
      }

      id = R.id.buttonAudioMessage;
      ImageView buttonAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonAudioMessage == null) {
        break missingId;
      }

      id = R.id.buttonMoreFunctionInText;
      ImageView buttonMoreFunctionInText = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreFunctionInText == null) {
        break missingId;
      }

      id = R.id.buttonSendMessage;
      TextView buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.buttonTextMessage;
      ImageView buttonTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextMessage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Each lookup starts again from rootView, so finding this container does not narrow the
      // search for the views after it.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.llayoutReply;
      LinearLayout llayoutReply = ViewBindings.findChildViewById(rootView, id);
      if (llayoutReply == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tvReplyClose;
      // tvReplyClose and tvReplyMessage are searched independently of llayoutReply, so finding
      // them does not show that they sit inside it.
      TextView tvReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyClose == null) {
        break missingId;
      }

      id = R.id.tvReplyMessage;
      TextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      // Only after all thirteen lookups pass is the root cast; a root of another class throws
      // ClassCastException, not the missing-view error.
      return new MessageActivityTextLayoutBinding((ConstraintLayout) rootView, audioRecord,
          buttonAudioMessage, buttonMoreFunctionInText, buttonSendMessage, buttonTextMessage,
          contentLayout, editTextMessage, emojiButton, llayoutReply, sendLayout, switchLayout,
          tvReplyClose, tvReplyMessage);
    }
    // Example: if both llayoutReply and tvReplyClose are absent, the break at llayoutReply comes
    // first, so only R.id.llayoutReply is named and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
