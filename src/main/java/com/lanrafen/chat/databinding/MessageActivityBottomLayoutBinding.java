/*
 * Keeps typed references to the views of R.layout.message_activity_bottom_layout, whose root is a
 * LinearLayout. inflate builds the view tree and forwards its root to bind, which searches the
 * root's descendants for nine required ids in a fixed order and throws at the first one absent.
 * One more field is not searched for but taken from the root itself, so it and getRoot() return
 * the same object.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.widget.emotion.EmoticonPickerView;

public final class MessageActivityBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton collectionEmotion;

  @NonNull
  public final RadioButton defaultFace;

  @NonNull
  public final FrameLayout emojiContentContainer;

  @NonNull
  public final LinearLayout emojiPanelContainer;

  @NonNull
  public final EmoticonPickerView emoticonPickerView;

  @NonNull
  public final RadioGroup faceBtnLayout;

  /**
   * Holds the same LinearLayout as rootView, filled from the root by cast rather than by a child
   * search.
   */
  @NonNull
  public final LinearLayout messageActivityBottomLayout;

  @NonNull
  public final RadioButton moyaFaceGif;

  /**
   * Typed only as View, so any view class under this id satisfies bind without a cast failure.
   */
  @NonNull
  public final View moyaFaceGifDivider;

  @NonNull
  public final ProgressBar selfGifLoading;

  private MessageActivityBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton collectionEmotion, @NonNull RadioButton defaultFace,
      @NonNull FrameLayout emojiContentContainer, @NonNull LinearLayout emojiPanelContainer,
      @NonNull EmoticonPickerView emoticonPickerView, @NonNull RadioGroup faceBtnLayout,
      @NonNull LinearLayout messageActivityBottomLayout, @NonNull RadioButton moyaFaceGif,
      @NonNull View moyaFaceGifDivider, @NonNull ProgressBar selfGifLoading) {
    this.rootView = rootView;
    this.collectionEmotion = collectionEmotion;
    this.defaultFace = defaultFace;
    this.emojiContentContainer = emojiContentContainer;
    this.emojiPanelContainer = emojiPanelContainer;
    this.emoticonPickerView = emoticonPickerView;
    this.faceBtnLayout = faceBtnLayout;
    this.messageActivityBottomLayout = messageActivityBottomLayout;
    this.moyaFaceGif = moyaFaceGif;
    this.moyaFaceGifDivider = moyaFaceGifDivider;
    this.selfGifLoading = selfGifLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams until a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, which bind
    // requires; the parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.message_activity_bottom_layout, parent, false);
    // Needs a non-null parent; null with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityBottomLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collection_emotion;
      // findChildViewById searches below rootView at any depth, so views nested inside inner
      // containers are found too; each result is cast to the local's type on assignment.
      RadioButton collectionEmotion = ViewBindings.findChildViewById(rootView, id);
      if (collectionEmotion == null) {
        break missingId;
      }

      id = R.id.default_face;
      RadioButton defaultFace = ViewBindings.findChildViewById(rootView, id);
      if (defaultFace == null) {
        break missingId;
      }

      id = R.id.emojiContentContainer;
      FrameLayout emojiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContentContainer == null) {
        break missingId;
      }

      id = R.id.emojiPanelContainer;
      LinearLayout emojiPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanelContainer == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      EmoticonPickerView emoticonPickerView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      id = R.id.face_btn_layout;
      RadioGroup faceBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceBtnLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before moya_face_gif and
      // the two lookups after it run, so a view missing later in the list is then never reported.
      LinearLayout messageActivityBottomLayout = (LinearLayout) rootView;

      id = R.id.moya_face_gif;
      RadioButton moyaFaceGif = ViewBindings.findChildViewById(rootView, id);
      if (moyaFaceGif == null) {
        break missingId;
      }

      id = R.id.moya_face_gif_divider;
      View moyaFaceGifDivider = ViewBindings.findChildViewById(rootView, id);
      if (moyaFaceGifDivider == null) {
        break missingId;
      }

      id = R.id.self_gif_loading;
      ProgressBar selfGifLoading = ViewBindings.findChildViewById(rootView, id);
      if (selfGifLoading == null) {
        break missingId;
      }

      // All nine lookups passed; rootView goes in twice, as the private root and as
      // messageActivityBottomLayout.
      return new MessageActivityBottomLayoutBinding((LinearLayout) rootView, collectionEmotion,
          defaultFace, emojiContentContainer, emojiPanelContainer, emoticonPickerView, faceBtnLayout,
          messageActivityBottomLayout, moyaFaceGif, moyaFaceGifDivider, selfGifLoading);
    }
    // Example: with collection_emotion and default_face present but emojiContentContainer absent,
    // id holds R.id.emojiContentContainer, and getResourceName turns it into the full name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
