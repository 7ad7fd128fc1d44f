/*
 * Gives typed, non-null access to the views of the tio_call_video_req_fragment layout and provides
 * the static inflate and bind entry points for it. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with R.layout.tio_call_video_req_fragment, and the bind
 * overloads resolve to ViewDataBinding.bind with that id, so either path returns an instance whose
 * fields the subclass sets. The layout pairs SurfaceViewRenderer and NERtcVideoView surfaces for
 * local and remote video with a call panel (rlCall and its avatar, nick and cancel views) and the
 * same in-call control panel under rlCalling.
 */
package com.lanrafen.webrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.lanrafen.webrtc.R;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Each field is final and set once in the constructor, so a binding always refers to the views of
 * the tree it was built from.
 */
public abstract class TioCallVideoReqFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TioGlideImageView ivCallAvatar;

    @NonNull
    public final SurfaceViewRenderer localVideoView;

    @NonNull
    public final NERtcVideoView nertcLocalVideoView;

    @NonNull
    public final NERtcVideoView nertcRemoteVideoView;

    @NonNull
    public final SurfaceViewRenderer remoteVideoView;

    @NonNull
    public final RelativeLayout rlCall;

    @NonNull
    public final RelativeLayout rlCalling;

    @NonNull
    public final TextView tvCallCancel;

    @NonNull
    public final TextView tvCallNick;

    @NonNull
    public final TextView tvCallingHangup;

    @NonNull
    public final TextView tvCallingSwitchCamera;

    @NonNull
    public final TextView tvCallingTimer;

    @NonNull
    public final TextView tvCallingToggleMic;

    @NonNull
    public final TextView tvCallingToggleVideo;

    /**
     * The parameter order must match the order in which the subclass casts its binding slots.
     * Fields of the same type, such as the nine TextViews, would accept a swapped view without
     * error. The subclass passes 0 for _localFieldCount because nothing is observed.
     */
    protected TioCallVideoReqFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TioGlideImageView ivCallAvatar, SurfaceViewRenderer localVideoView,
        NERtcVideoView nertcLocalVideoView, NERtcVideoView nertcRemoteVideoView,
        SurfaceViewRenderer remoteVideoView, RelativeLayout rlCall, RelativeLayout rlCalling,
        TextView tvCallCancel, TextView tvCallNick, TextView tvCallingHangup,
        TextView tvCallingSwitchCamera, TextView tvCallingTimer, TextView tvCallingToggleMic,
        TextView tvCallingToggleVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCallAvatar = ivCallAvatar;
        this.localVideoView = localVideoView;
        this.nertcLocalVideoView = nertcLocalVideoView;
        this.nertcRemoteVideoView = nertcRemoteVideoView;
        this.remoteVideoView = remoteVideoView;
        this.rlCall = rlCall;
        this.rlCalling = rlCalling;
        this.tvCallCancel = tvCallCancel;
        this.tvCallNick = tvCallNick;
        this.tvCallingHangup = tvCallingHangup;
        this.tvCallingSwitchCamera = tvCallingSwitchCamera;
        this.tvCallingTimer = tvCallingTimer;
        this.tvCallingToggleMic = tvCallingToggleMic;
        this.tvCallingToggleVideo = tvCallingToggleVideo;
    }

    @NonNull
    public static TioCallVideoReqFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. The root and attachToRoot values follow LayoutInflater:
        // root gives layout parameters, and attachToRoot decides whether the tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TioCallVideoReqFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Resolves the layout by resource id and returns the binding the library builds for it,
        // with the type argument fixing the return type.
        return ViewDataBinding.<TioCallVideoReqFragmentBinding>inflateInternal(inflater, R.layout.tio_call_video_req_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static TioCallVideoReqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the parentless form, so the returned root is detached and must be added to a
        // container by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TioCallVideoReqFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The null root and false attachment make this the parentless inflate, with a
        // caller-chosen component.
        return ViewDataBinding.<TioCallVideoReqFragmentBinding>inflateInternal(inflater, R.layout.tio_call_video_req_fragment, null, false, component);
    }

    public static TioCallVideoReqFragmentBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from this layout instead of inflating a new one, using
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TioCallVideoReqFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Narrows the general ViewDataBinding that the superclass bind returns for this layout id.
        return (TioCallVideoReqFragmentBinding)bind(component, view, R.layout.tio_call_video_req_fragment);
    }
}
