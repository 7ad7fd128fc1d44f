/*
 * Gives typed access to the add-friend screen's views, and entry points for inflating or binding
 * that layout through the data binding library. Callers use the static methods. Each one fills in
 * the default component when none is given and passes R.layout.tio_add_friend_fragment to
 * ViewDataBinding, which returns an instance of the layout's binding class. That instance supplies
 * the located views to the protected constructor. The view fields are final and set only there, so
 * they stay fixed for the binding's life.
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

public abstract class TioAddFriendFragmentBinding extends ViewDataBinding {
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
    public final TextView tvAddFriend;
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
    public final TextView tvSign;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vDivider0;

    /**
     * Takes views that were already found in the inflated layout. The argument order must match
     * the fields exactly: there are ten TextView parameters, three ConstraintLayouts and two plain
     * Views, so a swap would still compile but would wire a field to the wrong view.
     */
    protected TioAddFriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clChannel, ConstraintLayout clRegion, ConstraintLayout clSign, TextView ivAddress,
            TextView ivSign, ImageView ivTopBg, TioGlideImageView sivAvatar, WtTitleBar titleBar,
            TextView tvAddFriend, TextView tvAddress, TextView tvChannel, TextView tvChannelValue,
            TextView tvChatLevel, TextView tvLoginName, TextView tvName, TextView tvSign, View vDivider,
            View vDivider0) {
        // The base class keeps the component and root view; the count of locally observed fields
        // comes from the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.clChannel = clChannel;
        this.clRegion = clRegion;
        this.clSign = clSign;
        this.ivAddress = ivAddress;
        this.ivSign = ivSign;
        this.ivTopBg = ivTopBg;
        this.sivAvatar = sivAvatar;
        this.titleBar = titleBar;
        this.tvAddFriend = tvAddFriend;
        this.tvAddress = tvAddress;
        this.tvChannel = tvChannel;
        this.tvChannelValue = tvChannelValue;
        this.tvChatLevel = tvChatLevel;
        this.tvLoginName = tvLoginName;
        this.tvName = tvName;
        this.tvSign = tvSign;
        this.vDivider = vDivider;
        this.vDivider0 = vDivider0;
    }

    @NonNull
    public static TioAddFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so callers need the four-argument form only
        // when they supply their own component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    @NonNull
    public static TioAddFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, attaching it only when attachToRoot is true; with a null
        // root, the layout params declared on the layout's top view are not applied.
        return ViewDataBinding.<TioAddFriendFragmentBinding>inflateInternal(inflater, R.layout.tio_add_friend_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static TioAddFriendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view comes back detached and its top-level layout params are
        // not resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #inflate(LayoutInflater)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    @NonNull
    public static TioAddFriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same inflation as the parent-taking form, but with a null root and attachToRoot false.
        return ViewDataBinding.<TioAddFriendFragmentBinding>inflateInternal(inflater, R.layout.tio_add_friend_fragment, null, false, component);
    }

    public static TioAddFriendFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a view tree inflated from tio_add_friend_fragment.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Deprecated.
     * Use {@link #bind(View)} instead and android.databinding
     * annotation processor will pass the default component for you.
     */
    @Deprecated
    public static TioAddFriendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a binding class that extends this type.
        return (TioAddFriendFragmentBinding)bind(component, view, R.layout.tio_add_friend_fragment);
    }
}
