/*
 * Declares the abstract data-binding class for the tio_friend_info_fragment layout. It exposes the
 * views as public final fields: five ConstraintLayout containers, an ImageView, a
 * TioGlideImageView, a WtTitleBar, fifteen TextViews and four plain View dividers. A subclass
 * constructor supplies all of them once. The static inflate and bind methods pass
 * R.layout.tio_friend_info_fragment to ViewDataBinding, which creates the concrete binding;
 * overloads without a component use DataBindingUtil's default one.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class TioFriendInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ConstraintLayout containerAddress;

  @NonNull
  public final ConstraintLayout containerNick;

  @NonNull
  public final ConstraintLayout containerRemark;

  @NonNull
  public final ConstraintLayout containerSign;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Typed as TioGlideImageView rather than ImageView, so that class's own methods are reachable
   * without a cast.
   */
  @NonNull
  public final TioGlideImageView sivAvatar;

  /**
   * WtTitleBar comes from the same com.nortanex.androidutils library as the avatar view's type.
   */
  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvAddressSubtitle;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvChannelValue;

  @NonNull
  public final TextView tvChatLevel;

  @NonNull
  public final TextView tvDeleteFriend;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvNickSubtitle;

  @NonNull
  public final TextView tvNickTitle;

  @NonNull
  public final TextView tvP2pTalk;

  @NonNull
  public final TextView tvRemarkOrName;

  @NonNull
  public final TextView tvRemarkSubtitle;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSignSubtitle;

  @NonNull
  public final TextView tvSignTitle;

  /**
   * The dividers are declared as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout. A subclass must pass each view in the matching position, because views of the same
   * type passed in the wrong order would still compile and silently swap fields.
   */
  protected TioFriendInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clChannel, ConstraintLayout containerAddress,
      ConstraintLayout containerNick, ConstraintLayout containerRemark,
      ConstraintLayout containerSign, ImageView ivTopBg, TioGlideImageView sivAvatar,
      WtTitleBar titleBar, TextView tvAddressSubtitle, TextView tvAddressTitle, TextView tvChannel,
      TextView tvChannelValue, TextView tvChatLevel, TextView tvDeleteFriend, TextView tvLoginName,
      TextView tvNickSubtitle, TextView tvNickTitle, TextView tvP2pTalk, TextView tvRemarkOrName,
      TextView tvRemarkSubtitle, TextView tvRemarkTitle, TextView tvSignSubtitle,
      TextView tvSignTitle, View vDivider, View vDivider1, View vDivider2, View vDivider3) {
    // Only the parent receives _localFieldCount; the views themselves are stored directly in this
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChannel = clChannel;
    this.containerAddress = containerAddress;
    this.containerNick = containerNick;
    this.containerRemark = containerRemark;
    this.containerSign = containerSign;
    this.ivTopBg = ivTopBg;
    this.sivAvatar = sivAvatar;
    this.titleBar = titleBar;
    this.tvAddressSubtitle = tvAddressSubtitle;
    this.tvAddressTitle = tvAddressTitle;
    this.tvChannel = tvChannel;
    this.tvChannelValue = tvChannelValue;
    this.tvChatLevel = tvChatLevel;
    this.tvDeleteFriend = tvDeleteFriend;
    this.tvLoginName = tvLoginName;
    this.tvNickSubtitle = tvNickSubtitle;
    this.tvNickTitle = tvNickTitle;
    this.tvP2pTalk = tvP2pTalk;
    this.tvRemarkOrName = tvRemarkOrName;
    this.tvRemarkSubtitle = tvRemarkSubtitle;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSignSubtitle = tvSignSubtitle;
    this.tvSignTitle = tvSignTitle;
    this.vDivider = vDivider;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
  }

  @NonNull
  public static TioFriendInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioFriendInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new tree to root only when attachToRoot is true; root may be null when not
    // attaching.
    return ViewDataBinding.<TioFriendInfoFragmentBinding>inflateInternal(inflater, R.layout.tio_friend_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TioFriendInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioFriendInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is inflated standalone.
    return ViewDataBinding.<TioFriendInfoFragmentBinding>inflateInternal(inflater, R.layout.tio_friend_info_fragment, null, false, component);
  }

  public static TioFriendInfoFragmentBinding bind(@NonNull View view) {
    // Delegates with the default component; the view must be the root of a
    // tio_friend_info_fragment tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioFriendInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind is typed ViewDataBinding, hence the cast.
    return (TioFriendInfoFragmentBinding)bind(component, view, R.layout.tio_friend_info_fragment);
  }
}
