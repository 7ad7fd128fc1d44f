/*
 * Holds typed references to the 21 id-bearing views of the session_session_info_p2p_activity
 * layout. These are a status bar frame, a title bar, an avatar row, chatRecord and syncData rows,
 * dnd and topChat rows each with a switch, and clear and report rows each with a title, a subtitle
 * and an arrow. An instance comes from the static inflate overloads, which inflate the layout, or
 * from bind, which attaches to a view already inflated from it. Both paths go through the data
 * binding base class. Each view is handed in once through the protected constructor and kept in a
 * final field, so the references stay fixed for the life of the binding. The class holds no state
 * beyond those views.
 */
package com.lanrafen.session.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrafen.session.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

public abstract class SessionSessionInfoP2pActivityBinding extends ViewDataBinding {
  /**
   * Each row is exposed both as its RelativeLayout container and as its child views, so callers
   * can reach the whole row as well as its parts.
   */
  @NonNull
  public final RelativeLayout avatarRlContainer;

  /**
   * TioGlideImageView from the widget library, typed as such so its own methods can be called
   * without a cast.
   */
  @NonNull
  public final TioGlideImageView avatarTivAvatar;

  @NonNull
  public final TextView avatarTvName;

  @NonNull
  public final RelativeLayout chatRecordRlContainer;

  /**
   * The clear and report rows share one shape: container, title, subtitle and arrow image.
   */
  @NonNull
  public final ImageView clearIvArrow;

  @NonNull
  public final RelativeLayout clearRlContainer;

  @NonNull
  public final TextView clearTvSubtitle;

  @NonNull
  public final TextView clearTvTitle;

  @NonNull
  public final RelativeLayout dndRlContainer;

  /**
   * Nothing in this class sets or reads the switch's checked state; since the binding holds no
   * variables, callers must manage it directly.
   */
  @NonNull
  public final SwitchCompat dndSwitch;

  @NonNull
  public final TextView dndTvTitle;

  @NonNull
  public final ImageView reportIvArrow;

  @NonNull
  public final RelativeLayout reportRlContainer;

  @NonNull
  public final TextView reportTvSubtitle;

  @NonNull
  public final TextView reportTvTitle;

  /**
   * A FrameLayout with id statusBar; it is the first view mapped in the layout.
   */
  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final RelativeLayout syncDataRlContainer;

  /**
   * WtTitleBar from the widget library, kept under its own type.
   */
  @NonNull
  public final WtTitleBar titleBar;

  @NonNull
  public final RelativeLayout topChatRlContainer;

  @NonNull
  public final SwitchCompat topChatSwitch;

  @NonNull
  public final TextView topChatTvTitle;

  /**
   * Parameters run in alphabetical order of field name rather than the layout's order, so a
   * subclass must pass each view by name to the matching slot, not by its position in the tree.
   */
  protected SessionSessionInfoP2pActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout avatarRlContainer, TioGlideImageView avatarTivAvatar,
      TextView avatarTvName, RelativeLayout chatRecordRlContainer, ImageView clearIvArrow,
      RelativeLayout clearRlContainer, TextView clearTvSubtitle, TextView clearTvTitle,
      RelativeLayout dndRlContainer, SwitchCompat dndSwitch, TextView dndTvTitle,
      ImageView reportIvArrow, RelativeLayout reportRlContainer, TextView reportTvSubtitle,
      TextView reportTvTitle, FrameLayout statusBar, RelativeLayout syncDataRlContainer,
      WtTitleBar titleBar, RelativeLayout topChatRlContainer, SwitchCompat topChatSwitch,
      TextView topChatTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarRlContainer = avatarRlContainer;
    this.avatarTivAvatar = avatarTivAvatar;
    this.avatarTvName = avatarTvName;
    this.chatRecordRlContainer = chatRecordRlContainer;
    this.clearIvArrow = clearIvArrow;
    this.clearRlContainer = clearRlContainer;
    this.clearTvSubtitle = clearTvSubtitle;
    this.clearTvTitle = clearTvTitle;
    this.dndRlContainer = dndRlContainer;
    this.dndSwitch = dndSwitch;
    this.dndTvTitle = dndTvTitle;
    this.reportIvArrow = reportIvArrow;
    this.reportRlContainer = reportRlContainer;
    this.reportTvSubtitle = reportTvSubtitle;
    this.reportTvTitle = reportTvTitle;
    this.statusBar = statusBar;
    this.syncDataRlContainer = syncDataRlContainer;
    this.titleBar = titleBar;
    this.topChatRlContainer = topChatRlContainer;
    this.topChatSwitch = topChatSwitch;
    this.topChatTvTitle = topChatTvTitle;
  }

  @NonNull
  public static SessionSessionInfoP2pActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, the same one the no-parent overload and bind pick up.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionSessionInfoP2pActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this one layout id and returns the binding the base class resolves
    // for it, typed to this class.
    return ViewDataBinding.<SessionSessionInfoP2pActivityBinding>inflateInternal(inflater, R.layout.session_session_info_p2p_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SessionSessionInfoP2pActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the result is the detached form produced by the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SessionSessionInfoP2pActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false for attachToRoot leaves the caller to add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<SessionSessionInfoP2pActivityBinding>inflateInternal(inflater, R.layout.session_session_info_p2p_activity, null, false, component);
  }

  public static SessionSessionInfoP2pActivityBinding bind(@NonNull View view) {
    // For a view already in place, such as one inflated by an activity, this attaches a binding
    // without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionSessionInfoP2pActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from session_session_info_p2p_activity.
    return (SessionSessionInfoP2pActivityBinding)bind(component, view, R.layout.session_session_info_p2p_activity);
  }
}
