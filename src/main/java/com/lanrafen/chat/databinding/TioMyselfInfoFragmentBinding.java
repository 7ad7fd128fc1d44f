/*
 * Declares the data-binding type for the profile screen layout, with one final field for each
 * named view, such as the channel, region and sign rows, the avatar, the title bar and the name
 * and level texts. Every inflate and bind method resolves to a data-binding runtime call keyed on
 * R.layout.tio_myself_info_fragment. The overloads without a component argument pass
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

/**
 * Abstract, so an instance comes from the data-binding runtime through inflate or bind rather than
 * from a constructor call.
 */
public abstract class TioMyselfInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final ConstraintLayout clRegion;

  @NonNull
  public final ConstraintLayout clSign;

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
  public final TextView tvP2pTalk;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider0;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the remaining view references are
   * stored as given, with no lookup or null check here.
   */
  protected TioMyselfInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clChannel, ConstraintLayout clRegion, ConstraintLayout clSign,
      TextView ivAddress, TextView ivSign, ImageView ivTopBg, TioGlideImageView sivAvatar,
      WtTitleBar titleBar, TextView tvAddress, TextView tvChannel, TextView tvChannelValue,
      TextView tvChatLevel, TextView tvLoginName, TextView tvName, TextView tvP2pTalk,
      TextView tvSign, View vDivider, View vDivider0) {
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
    this.tvChannel = tvChannel;
    this.tvChannelValue = tvChannelValue;
    this.tvChatLevel = tvChatLevel;
    this.tvLoginName = tvLoginName;
    this.tvName = tvName;
    this.tvP2pTalk = tvP2pTalk;
    this.tvSign = tvSign;
    this.vDivider = vDivider;
    this.vDivider0 = vDivider0;
  }

  @NonNull
  public static TioMyselfInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this overload behaves like the deprecated one below
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TioMyselfInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed unchanged to the data-binding runtime rather than handled with
    // addView as in the view-binding classes.
    return ViewDataBinding.<TioMyselfInfoFragmentBinding>inflateInternal(inflater, R.layout.tio_myself_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TioMyselfInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TioMyselfInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated view gets no parent layout params and is returned
    // detached.
    return ViewDataBinding.<TioMyselfInfoFragmentBinding>inflateInternal(inflater, R.layout.tio_myself_info_fragment, null, false, component);
  }

  public static TioMyselfInfoFragmentBinding bind(@NonNull View view) {
    // Supplies the default binding component to the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TioMyselfInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's ID and narrows the result to
    // this type with a cast.
    return (TioMyselfInfoFragmentBinding)bind(component, view, R.layout.tio_myself_info_fragment);
  }
}
