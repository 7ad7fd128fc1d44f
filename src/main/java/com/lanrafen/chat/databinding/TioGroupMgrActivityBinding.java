/*
 * Declares the data-binding class for the tio_group_mgr_activity screen: a status bar, a title
 * bar, and rows of labelled toggle switches plus a ban-list entry with its title, subtitle and
 * arrow. The class is abstract, and the view references arrive through the protected constructor
 * from a subclass that has already located them. The static inflate and bind methods never
 * construct it directly; they go through ViewDataBinding and DataBindingUtil, which pick the
 * concrete class for R.layout.tio_group_mgr_activity. Overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent(), and the deprecated overloads let a caller pass its own
 * component.
 */
package com.lanrafen.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrafen.chat.R;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class TioGroupMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBanListArrow;

  @NonNull
  public final RelativeLayout rlBanAll;

  @NonNull
  public final RelativeLayout rlBanList;

  @NonNull
  public final RelativeLayout rlToggleAddFriend;

  @NonNull
  public final RelativeLayout rlToggleGroupMemberChat;

  @NonNull
  public final RelativeLayout rlToggleInviteApply;

  @NonNull
  public final RelativeLayout rlToggleInviteMember;

  @NonNull
  public final RelativeLayout rlToggleProhibitExit;

  @NonNull
  public final RelativeLayout rlToggleShowGMember;

  @NonNull
  public final RelativeLayout rlToggleShowGroupQrcodde;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final SwitchMaterial switchBanAll;

  @NonNull
  public final SwitchMaterial switchToggleAddFriend;

  @NonNull
  public final SwitchMaterial switchToggleGroupMemberChat;

  @NonNull
  public final SwitchMaterial switchToggleInviteApply;

  @NonNull
  public final SwitchMaterial switchToggleInviteMember;

  @NonNull
  public final SwitchMaterial switchToggleProhibitExit;

  @NonNull
  public final SwitchMaterial switchToggleShowGMember;

  @NonNull
  public final SwitchMaterial switchToggleShowGroupQrcodde;

  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final TextView tvBanListSubtitle;

  @NonNull
  public final TextView tvBanListTitle;

  @NonNull
  public final TextView tvToggleAddFriend;

  @NonNull
  public final TextView tvToggleGroupMemberChat;

  @NonNull
  public final TextView tvToggleProhibitExit;

  @NonNull
  public final TextView tvToggleShowGMember;

  @NonNull
  public final TextView tvToggleShowGroupQrcodde;

  @NonNull
  public final View vGroupMgrBottom;

  /**
   * _bindingComponent and _root go to ViewDataBinding unchanged, and _localFieldCount tells it how
   * many observable fields this binding tracks. Each view parameter is stored as is, so whatever
   * the subclass passes, including its slot mapping, is what callers see.
   */
  protected TioGroupMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBanListArrow, RelativeLayout rlBanAll, RelativeLayout rlBanList,
      RelativeLayout rlToggleAddFriend, RelativeLayout rlToggleGroupMemberChat,
      RelativeLayout rlToggleInviteApply, RelativeLayout rlToggleInviteMember,
      RelativeLayout rlToggleProhibitExit, RelativeLayout rlToggleShowGMember,
      RelativeLayout rlToggleShowGroupQrcodde, FrameLayout statusBar, SwitchMaterial switchBanAll,
      SwitchMaterial switchToggleAddFriend, SwitchMaterial switchToggleGroupMemberChat,
      SwitchMaterial switchToggleInviteApply, SwitchMaterial switchToggleInviteMember,
      SwitchMaterial switchToggleProhibitExit, SwitchMaterial switchToggleShowGMember,
      SwitchMaterial switchToggleShowGroupQrcodde, WtTitleBar titleBar, TextView tvBanListSubtitle,
      TextView tvBanListTitle, TextView tvToggleAddFriend, TextView tvToggleGroupMemberChat,
      TextView tvToggleProhibitExit, TextView tvToggleShowGMember,
      TextView tvToggleShowGroupQrcodde, View vGroupMgrBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanListArrow = ivBanListArrow;
    this.rlBanAll = rlBanAll;
    this.rlBanList = rlBanList;
    this.rlToggleAddFriend = rlToggleAddFriend;
    this.rlToggleGroupMemberChat = rlToggleGroupMemberChat;
    this.rlToggleInviteApply = rlToggleInviteApply;
    this.rlToggleInviteMember = rlToggleInviteMember;
    this.rlToggleProhibitExit = rlToggleProhibitExit;
    this.rlToggleShowGMember = rlToggleShowGMember;
    this.rlToggleShowGroupQrcodde = rlToggleShowGroupQrcodde;
    this.statusBar = statusBar;
    this.switchBanAll = switchBanAll;
    this.switchToggleAddFriend = switchToggleAddFriend;
    this.switchToggleGroupMemberChat = switchToggleGroupMemberChat;
    this.switchToggleInviteApply = switchToggleInviteApply;
    this.switchToggleInviteMember = switchToggleInviteMember;
    this.switchToggleProhibitExit = switchToggleProhibitExit;
    this.switchToggleShowGMember = switchToggleShowGMember;
    this.switchToggleShowGroupQrcodde = switchToggleShowGroupQrcodde;
    this.titleBar = titleBar;
    this.tvBanListSubtitle = tvBanListSubtitle;
    this.tvBanListTitle = tvBanListTitle;
    this.tvToggleAddFriend = tvToggleAddFriend;
    this.tvToggleGroupMemberChat = tvToggleGroupMemberChat;
    this.tvToggleProhibitExit = tvToggleProhibitExit;
    this.tvToggleShowGMember = tvToggleShowGMember;
    this.tvToggleShowGroupQrcodde = tvToggleShowGroupQrcodde;
    this.vGroupMgrBottom = vGroupMgrBottom;
  }

  /**
   * The default component is read once per call, so a default set through DataBindingUtil before
   * inflation applies to this binding.
   */
  @NonNull
  public static TioGroupMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioGroupMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding through the data-binding library,
    // so the concrete subclass, not this abstract type, is what gets instantiated; attachToRoot is
    // honoured by the inflation itself.
    return ViewDataBinding.<TioGroupMgrActivityBinding>inflateInternal(inflater, R.layout.tio_group_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TioGroupMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TioGroupMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new view detached; the caller must add it to
    // a window or container itself.
    return ViewDataBinding.<TioGroupMgrActivityBinding>inflateInternal(inflater, R.layout.tio_group_mgr_activity, null, false, component);
  }

  public static TioGroupMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TioGroupMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // This resolves to ViewDataBinding's static bind(Object, View, int), which looks up the
    // binding for the given layout ID; the cast relies on that ID mapping to this class.
    return (TioGroupMgrActivityBinding)bind(component, view, R.layout.tio_group_mgr_activity);
  }
}
