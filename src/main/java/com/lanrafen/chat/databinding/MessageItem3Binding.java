/*
 * Holds direct references to the twenty-five named views of the message_item3 layout under its
 * ConstraintLayout root, so callers reach them without repeated lookups. A caller either inflates
 * the layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind looks up each view by id in a fixed order and builds the
 * instance only when every one is found; otherwise it throws an exception naming the first id it
 * could not find. All fields are final, so a binding keeps pointing into the one view tree it was
 * built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot, and the override
 * below narrows its return type to ConstraintLayout so callers need no cast.
 */
public final class MessageItem3Binding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; it is the only field that is private
   * and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The left and right reply cards are looked up independently, so both must exist in the layout
   * even if a caller shows only one of them.
   */
  @NonNull
  public final ConstraintLayout layoutLeftReplyCard;

  @NonNull
  public final ConstraintLayout layoutRightReplyCard;

  @NonNull
  public final LinearLayout llayoutContent;

  @NonNull
  public final FrameLayout messageItemContent;

  @NonNull
  public final LinearLayout messageItemNameLayout;

  @NonNull
  public final TextView messageItemNicknameLeft;

  @NonNull
  public final TextView messageItemNicknameRight;

  /**
   * Declared as TioGlideImageView rather than ImageView, so bind fails with a ClassCastException,
   * not the missing-view error, if the layout holds a different view type under this id.
   */
  @NonNull
  public final TioGlideImageView messageItemPortraitLeft;

  @NonNull
  public final TioGlideImageView messageItemPortraitRight;

  @NonNull
  public final TextView messageItemRole;

  @NonNull
  public final TextView messageItemRoleRight;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final ConstraintLayout rlReply;

  @NonNull
  public final ImageView sivLeftReply;

  @NonNull
  public final ImageView sivLeftReplyVideoFlag;

  @NonNull
  public final ImageView sivRightReply;

  @NonNull
  public final ImageView sivRightReplyVideoFlag;

  @NonNull
  public final TextView tvLeftReply;

  @NonNull
  public final TextView tvMessageItemRoleLeft;

  @NonNull
  public final TextView tvMessageItemRoleRight;

  @NonNull
  public final TextView tvReceiptLeft;

  @NonNull
  public final TextView tvReceiptRight;

  @NonNull
  public final TextView tvRightReply;

  @NonNull
  public final View viewLeftReplyIndicator;

  @NonNull
  public final View viewRightReplyIndicator;

  /**
   * Private, so instances come only from bind, which passes every argument as a non-null view
   * found in the same tree.
   */
  private MessageItem3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLeftReplyCard,
      @NonNull ConstraintLayout layoutRightReplyCard, @NonNull LinearLayout llayoutContent,
      @NonNull FrameLayout messageItemContent, @NonNull LinearLayout messageItemNameLayout,
      @NonNull TextView messageItemNicknameLeft, @NonNull TextView messageItemNicknameRight,
      @NonNull TioGlideImageView messageItemPortraitLeft,
      @NonNull TioGlideImageView messageItemPortraitRight, @NonNull TextView messageItemRole,
      @NonNull TextView messageItemRoleRight, @NonNull TextView messageItemTime,
      @NonNull ConstraintLayout rlReply, @NonNull ImageView sivLeftReply,
      @NonNull ImageView sivLeftReplyVideoFlag, @NonNull ImageView sivRightReply,
      @NonNull ImageView sivRightReplyVideoFlag, @NonNull TextView tvLeftReply,
      @NonNull TextView tvMessageItemRoleLeft, @NonNull TextView tvMessageItemRoleRight,
      @NonNull TextView tvReceiptLeft, @NonNull TextView tvReceiptRight,
      @NonNull TextView tvRightReply, @NonNull View viewLeftReplyIndicator,
      @NonNull View viewRightReplyIndicator) {
    this.rootView = rootView;
    this.layoutLeftReplyCard = layoutLeftReplyCard;
    this.layoutRightReplyCard = layoutRightReplyCard;
    this.llayoutContent = llayoutContent;
    this.messageItemContent = messageItemContent;
    this.messageItemNameLayout = messageItemNameLayout;
    this.messageItemNicknameLeft = messageItemNicknameLeft;
    this.messageItemNicknameRight = messageItemNicknameRight;
    this.messageItemPortraitLeft = messageItemPortraitLeft;
    this.messageItemPortraitRight = messageItemPortraitRight;
    this.messageItemRole = messageItemRole;
    this.messageItemRoleRight = messageItemRoleRight;
    this.messageItemTime = messageItemTime;
    this.rlReply = rlReply;
    this.sivLeftReply = sivLeftReply;
    this.sivLeftReplyVideoFlag = sivLeftReplyVideoFlag;
    this.sivRightReply = sivRightReply;
    this.sivRightReplyVideoFlag = sivRightReplyVideoFlag;
    this.tvLeftReply = tvLeftReply;
    this.tvMessageItemRoleLeft = tvMessageItemRoleLeft;
    this.tvMessageItemRoleRight = tvMessageItemRoleRight;
    this.tvReceiptLeft = tvReceiptLeft;
    this.tvReceiptRight = tvReceiptRight;
    this.tvRightReply = tvRightReply;
    this.viewLeftReplyIndicator = viewLeftReplyIndicator;
    this.viewRightReplyIndicator = viewRightReplyIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters declared on the root in the layout are not resolved
   * against any container; use the three-argument form when the view will go into a ViewGroup.
   */
  @NonNull
  public static MessageItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent's type
    // without attaching; attachment, if asked for, happens next by hand, so attachToParent true
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.message_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the newly inflated root, not parent, so lookups stay inside this item's own
    // tree even when parent already holds other views with the same ids.
    return bind(root);
  }

  @NonNull
  public static MessageItem3Binding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so at a break id holds exactly the view that failed;
    // for example, if siv_left_reply and tv_left_reply are both absent, only siv_left_reply is
    // reported because its lookup comes first.
    missingId: {
      id = R.id.layout_left_reply_card;
      // findChildViewById searches only below rootView, so a root that is not a ViewGroup finds
      // nothing and the very first id, layout_left_reply_card, is the one reported.
      ConstraintLayout layoutLeftReplyCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftReplyCard == null) {
        break missingId;
      }

      id = R.id.layout_right_reply_card;
      ConstraintLayout layoutRightReplyCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightReplyCard == null) {
        break missingId;
      }

      id = R.id.llayout_content;
      LinearLayout llayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (llayoutContent == null) {
        break missingId;
      }

      id = R.id.message_item_content;
      FrameLayout messageItemContent = ViewBindings.findChildViewById(rootView, id);
      if (messageItemContent == null) {
        break missingId;
      }

      id = R.id.message_item_name_layout;
      LinearLayout messageItemNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNameLayout == null) {
        break missingId;
      }

      id = R.id.message_item_nickname_left;
      TextView messageItemNicknameLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNicknameLeft == null) {
        break missingId;
      }

      id = R.id.message_item_nickname_right;
      TextView messageItemNicknameRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemNicknameRight == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_left;
      TioGlideImageView messageItemPortraitLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitLeft == null) {
        break missingId;
      }

      id = R.id.message_item_portrait_right;
      TioGlideImageView messageItemPortraitRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemPortraitRight == null) {
        break missingId;
      }

      id = R.id.message_item_role;
      TextView messageItemRole = ViewBindings.findChildViewById(rootView, id);
      if (messageItemRole == null) {
        break missingId;
      }

      id = R.id.message_item_role_right;
      TextView messageItemRoleRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemRoleRight == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      id = R.id.rlReply;
      ConstraintLayout rlReply = ViewBindings.findChildViewById(rootView, id);
      if (rlReply == null) {
        break missingId;
      }

      id = R.id.siv_left_reply;
      ImageView sivLeftReply = ViewBindings.findChildViewById(rootView, id);
      if (sivLeftReply == null) {
        break missingId;
      }

      id = R.id.siv_left_reply_video_flag;
      ImageView sivLeftReplyVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (sivLeftReplyVideoFlag == null) {
        break missingId;
      }

      id = R.id.siv_right_reply;
      ImageView sivRightReply = ViewBindings.findChildViewById(rootView, id);
      if (sivRightReply == null) {
        break missingId;
      }

      id = R.id.siv_right_reply_video_flag;
      ImageView sivRightReplyVideoFlag = ViewBindings.findChildViewById(rootView, id);
      if (sivRightReplyVideoFlag == null) {
        break missingId;
      }

      id = R.id.tv_left_reply;
      TextView tvLeftReply = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftReply == null) {
        break missingId;
      }

      id = R.id.tv_message_item_role_left;
      TextView tvMessageItemRoleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageItemRoleLeft == null) {
        break missingId;
      }

      id = R.id.tv_message_item_role_right;
      TextView tvMessageItemRoleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageItemRoleRight == null) {
        break missingId;
      }

      id = R.id.tv_receipt_left;
      TextView tvReceiptLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptLeft == null) {
        break missingId;
      }

      id = R.id.tv_receipt_right;
      TextView tvReceiptRight = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptRight == null) {
        break missingId;
      }

      id = R.id.tv_right_reply;
      TextView tvRightReply = ViewBindings.findChildViewById(rootView, id);
      if (tvRightReply == null) {
        break missingId;
      }

      id = R.id.view_left_reply_indicator;
      View viewLeftReplyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftReplyIndicator == null) {
        break missingId;
      }

      id = R.id.view_right_reply_indicator;
      View viewRightReplyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewRightReplyIndicator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type that still contains every id throws ClassCastException here rather than the
      // missing-view error.
      return new MessageItem3Binding((ConstraintLayout) rootView, layoutLeftReplyCard,
          layoutRightReplyCard, llayoutContent, messageItemContent, messageItemNameLayout,
          messageItemNicknameLeft, messageItemNicknameRight, messageItemPortraitLeft,
          messageItemPortraitRight, messageItemRole, messageItemRoleRight, messageItemTime,
          rlReply, sivLeftReply, sivLeftReplyVideoFlag, sivRightReply, sivRightReplyVideoFlag,
          tvLeftReply, tvMessageItemRoleLeft, tvMessageItemRoleRight, tvReceiptLeft, tvReceiptRight,
          tvRightReply, viewLeftReplyIndicator, viewRightReplyIndicator);
    }
    // getResourceName turns the int id into its full resource name in the package:id/entry form,
    // for example ending in id/message_item_time, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding; the
    // absence is reported as a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
