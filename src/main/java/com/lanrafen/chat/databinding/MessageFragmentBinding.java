/*
 * Keeps typed references to the views of R.layout.message_fragment, whose root is a LinearLayout:
 * seventeen descendants found by id, some of them custom view classes, plus one field that is the
 * root itself. Both inflate overloads finish in bind, which can also be used on a root inflated
 * elsewhere. bind searches in a fixed order, breaks out at the first absent id and throws, so a
 * returned instance has all eighteen public fields non-null. The root is cast to LinearLayout
 * partway through the search, not at the end.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.view.SessionSyncStatusView;
import com.lanrafen.chat.feature.session.group.fragment.MarqueeTextView;
import com.nortanex.audiorecord.TioAudioLayout;

public final class MessageFragmentBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; the same object is also public as messageActivityLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPinMsg;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivLastSeenTip;

  @NonNull
  public final CardView layoutBottomTips;

  @NonNull
  public final CardView layoutLastSeenTips;

  @NonNull
  public final TioAudioLayout layoutPlayAudio;

  @NonNull
  public final MarqueeTextView mMarqueeView;

  @NonNull
  public final ConstraintLayout marqueeViewLayout;

  /**
   * Not looked up by id: bind assigns the root itself here, so this and getRoot() are one view.
   */
  @NonNull
  public final LinearLayout messageActivityLayout;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final ImageView noticesicon;

  @NonNull
  public final SessionSyncStatusView sessionSyncStatusView;

  @NonNull
  public final ImageView sivPingIcon;

  @NonNull
  public final ImageView sivPingMedia;

  @NonNull
  public final AppCompatImageView tvNewMsgTip;

  @NonNull
  public final TextView tvPingMsg;

  @NonNull
  public final TextView tvPingNum;

  @NonNull
  public final View vNewMsgTipDot;

  /**
   * Nineteen parameters, the root followed by the eighteen public views in field order; rootView
   * and messageActivityLayout receive the same object.
   */
  private MessageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPinMsg, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView ivLastSeenTip, @NonNull CardView layoutBottomTips,
      @NonNull CardView layoutLastSeenTips, @NonNull TioAudioLayout layoutPlayAudio,
      @NonNull MarqueeTextView mMarqueeView, @NonNull ConstraintLayout marqueeViewLayout,
      @NonNull LinearLayout messageActivityLayout, @NonNull RecyclerView messageListView,
      @NonNull ImageView noticesicon, @NonNull SessionSyncStatusView sessionSyncStatusView,
      @NonNull ImageView sivPingIcon, @NonNull ImageView sivPingMedia,
      @NonNull AppCompatImageView tvNewMsgTip, @NonNull TextView tvPingMsg,
      @NonNull TextView tvPingNum, @NonNull View vNewMsgTipDot) {
    this.rootView = rootView;
    this.clPinMsg = clPinMsg;
    this.fragmentContainer = fragmentContainer;
    this.ivLastSeenTip = ivLastSeenTip;
    this.layoutBottomTips = layoutBottomTips;
    this.layoutLastSeenTips = layoutLastSeenTips;
    this.layoutPlayAudio = layoutPlayAudio;
    this.mMarqueeView = mMarqueeView;
    this.marqueeViewLayout = marqueeViewLayout;
    this.messageActivityLayout = messageActivityLayout;
    this.messageListView = messageListView;
    this.noticesicon = noticesicon;
    this.sessionSyncStatusView = sessionSyncStatusView;
    this.sivPingIcon = sivPingIcon;
    this.sivPingMedia = sivPingMedia;
    this.tvNewMsgTip = tvNewMsgTip;
    this.tvPingMsg = tvPingMsg;
    this.tvPingNum = tvPingNum;
    this.vNewMsgTipDot = vNewMsgTipDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout_ attributes on the root tag produce no LayoutParams; the caller
    // supplies them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; the parent, if given,
    // still builds that root's LayoutParams.
    View root = inflater.inflate(R.layout.message_fragment, parent, false);
    // Attaching requires a non-null parent; null here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups below decides which id the exception names when more than one view is
   * absent.
   */
  @NonNull
  public static MessageFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clPinMsg;
      // findChildViewById searches the root's descendants at any depth and returns null, not an
      // exception, when nothing matches; the result is cast to the local's type on assignment.
      ConstraintLayout clPinMsg = ViewBindings.findChildViewById(rootView, id);
      if (clPinMsg == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_lastSeenTip;
      AppCompatImageView ivLastSeenTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLastSeenTip == null) {
        break missingId;
      }

      id = R.id.layoutBottomTips;
      CardView layoutBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTips == null) {
        break missingId;
      }

      id = R.id.layoutLastSeenTips;
      CardView layoutLastSeenTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastSeenTips == null) {
        break missingId;
      }

      id = R.id.layoutPlayAudio;
      // The cast to TioAudioLayout happens on this assignment, so the view under this id must be
      // that class or a subclass.
      TioAudioLayout layoutPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayAudio == null) {
        break missingId;
      }

      id = R.id.mMarqueeView;
      MarqueeTextView mMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (mMarqueeView == null) {
        break missingId;
      }

      id = R.id.marqueeViewLayout;
      ConstraintLayout marqueeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (marqueeViewLayout == null) {
        break missingId;
      }

      // Cast here, after eight lookups: a root that is not a LinearLayout throws
      // ClassCastException at this point, so a view missing from messageListView onward is never
      // reported.
      LinearLayout messageActivityLayout = (LinearLayout) rootView;

      id = R.id.messageListView;
      RecyclerView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.noticesicon;
      ImageView noticesicon = ViewBindings.findChildViewById(rootView, id);
      if (noticesicon == null) {
        break missingId;
      }

      id = R.id.sessionSyncStatusView;
      SessionSyncStatusView sessionSyncStatusView = ViewBindings.findChildViewById(rootView, id);
      if (sessionSyncStatusView == null) {
        break missingId;
      }

      id = R.id.sivPingIcon;
      ImageView sivPingIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivPingIcon == null) {
        break missingId;
      }

      id = R.id.sivPingMedia;
      ImageView sivPingMedia = ViewBindings.findChildViewById(rootView, id);
      if (sivPingMedia == null) {
        break missingId;
      }

      id = R.id.tv_newMsgTip;
      // Typed as AppCompatImageView; a view of another class under this id throws
      // ClassCastException on assignment instead of the missing-view error.
      AppCompatImageView tvNewMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMsgTip == null) {
        break missingId;
      }

      id = R.id.tvPingMsg;
      TextView tvPingMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPingMsg == null) {
        break missingId;
      }

      id = R.id.tvPingNum;
      TextView tvPingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPingNum == null) {
        break missingId;
      }

      id = R.id.v_newMsgTipDot;
      // Typed only as View, so any view class under this id is accepted.
      View vNewMsgTipDot = ViewBindings.findChildViewById(rootView, id);
      if (vNewMsgTipDot == null) {
        break missingId;
      }

      // All seventeen lookups passed; rootView appears twice, once cast as the private root and
      // once already cast as messageActivityLayout.
      return new MessageFragmentBinding((LinearLayout) rootView, clPinMsg, fragmentContainer,
          ivLastSeenTip, layoutBottomTips, layoutLastSeenTips, layoutPlayAudio, mMarqueeView,
          marqueeViewLayout, messageActivityLayout, messageListView, noticesicon,
          sessionSyncStatusView, sivPingIcon, sivPingMedia, tvNewMsgTip, tvPingMsg, tvPingNum,
          vNewMsgTipDot);
    }
    // Example: if clPinMsg through layoutBottomTips are found but layoutLastSeenTips is not, id
    // holds R.id.layoutLastSeenTips and the message names it, while layoutPlayAudio and every
    // later id stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
