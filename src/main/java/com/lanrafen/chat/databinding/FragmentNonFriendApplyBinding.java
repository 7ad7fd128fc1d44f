/*
 * Abstract data binding for the fragment_non_friend_apply layout that exposes twenty views as
 * public final fields: three ConstraintLayouts, twelve TextViews, an ImageView, a
 * TioGlideImageView, a WtTitleBar and two plain Views. The concrete binding for that layout
 * assigns them once through the protected constructor. Every static factory routes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by
 * R.layout.fragment_non_friend_apply, with the component defaulting to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentNonFriendApplyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ConstraintLayout clRegion;

  @NonNull
  public final ConstraintLayout clSign;

  /**
   * Declared as a TextView, like ivSign below, so it takes text, not an image.
   */
  @NonNull
  public final TextView ivAddress;

  @NonNull
  public final TextView ivSign;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TioGlideImageView sivAvatar;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAgreeAddFriend;

  @NonNull
  public final TextView tvAppendMsg;

  @NonNull
  public final TextView tvAppendMsgTitle;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvChannelValue;

  @NonNull
  public final TextView tvChatLevel;

  @NonNull
  public final TextView tvLoginName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  /**
   * Parameters arrive in the same order as the fields; since many share the TextView type, a
   * subclass passing two of them in swapped positions would still compile but bind the wrong
   * views.
   */
  protected FragmentNonFriendApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clChannel, ConstraintLayout clRegion,
      ConstraintLayout clSign, TextView ivAddress, TextView ivSign, ImageView ivTopBg,
      TioGlideImageView sivAvatar, WtTitleBar titleBar, TextView tvAddress, TextView tvAgreeAddFriend,
      TextView tvAppendMsg, TextView tvAppendMsgTitle, TextView tvChannel, TextView tvChannelValue,
      TextView tvChatLevel, TextView tvLoginName, TextView tvName, TextView tvSign, View vDivider,
      View vDivider2) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clChannel = clChannel;
    this.clRegion = clRegion;
    this.clSign = clSign;
    this.ivAddress = ivAddress;
    this.ivSign = ivSign;
    this.ivTopBg = ivTopBg;
    this.sivAvatar = sivAvatar;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAgreeAddFriend = tvAgreeAddFriend;
    this.tvAppendMsg = tvAppendMsg;
    this.tvAppendMsgTitle = tvAppendMsgTitle;
    this.tvChannel = tvChannel;
    this.tvChannelValue = tvChannelValue;
    this.tvChatLevel = tvChatLevel;
    this.tvLoginName = tvLoginName;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
  }

  @NonNull
  public static FragmentNonFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNonFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the no-parent call below, both using
    // R.layout.fragment_non_friend_apply.
    return ViewDataBinding.<FragmentNonFriendApplyBinding>inflateInternal(inflater, R.layout.fragment_non_friend_apply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNonFriendApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNonFriendApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root receives no container layout parameters here.
    return ViewDataBinding.<FragmentNonFriendApplyBinding>inflateInternal(inflater, R.layout.fragment_non_friend_apply, null, false, component);
  }

  public static FragmentNonFriendApplyBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNonFriendApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to have been inflated from fragment_non_friend_apply, since the
    // library picks the binding class by that layout id.
    return (FragmentNonFriendApplyBinding)bind(component, view, R.layout.fragment_non_friend_apply);
  }
}
