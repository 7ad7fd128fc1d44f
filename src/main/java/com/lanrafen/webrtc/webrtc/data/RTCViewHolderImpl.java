/*
 * Keeps the call page's video views, context and call type behind weak references, so holding this
 * object does not keep them alive. The getters return null once a referent is collected or after
 * release. release frees both SurfaceViewRenderer views, then clears and drops every reference.
 * The NERtc views are only cleared and are not released.
 */
package com.lanrafen.webrtc.webrtc.data;

import android.content.Context;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.nortanex.webrtclib.model.RTCViewHolder;

import java.lang.ref.WeakReference;

import org.webrtc.SurfaceViewRenderer;

/**
 * 以弱引用持有通话页面的视图与上下文。
 */
public class RTCViewHolderImpl implements RTCViewHolder {
    private WeakReference<SurfaceViewRenderer> localVideoViewWeak;//本地窗口
    private WeakReference<SurfaceViewRenderer> remoteVideoViewWeak;//远程窗口
    private WeakReference<NERtcVideoView> localNertcVideoViewWeak;
    private WeakReference<NERtcVideoView> remoteNertcVideoViewWeak;
    private WeakReference<Context> contextWeak;//当前页面
    private WeakReference<Integer> callType;//呼叫类型

    public RTCViewHolderImpl(SurfaceViewRenderer localVideoView, SurfaceViewRenderer remoteVideoView, int callType, Context context) {
        // Used when only the SurfaceViewRenderer pair exists. Both NERtc getters then return null,
        // because a WeakReference to null always yields null.
        this(localVideoView, remoteVideoView, null, null, callType, context);
    }

    public RTCViewHolderImpl(SurfaceViewRenderer localVideoView, SurfaceViewRenderer remoteVideoView, NERtcVideoView localNertcVideoView, NERtcVideoView remoteNertcVideoView, int callType, Context context) {
        localVideoViewWeak = new WeakReference<>(localVideoView);
        remoteVideoViewWeak = new WeakReference<>(remoteVideoView);
        localNertcVideoViewWeak = new WeakReference<>(localNertcVideoView);
        remoteNertcVideoViewWeak = new WeakReference<>(remoteNertcVideoView);
        contextWeak = new WeakReference<>(context);
        this.callType = new WeakReference<>(callType);
    }

    /**
     * 本地窗口
     */
    @Override
    public SurfaceViewRenderer getLocalVideoView() {
        // The null check matters because release sets this field to null. After release this
        // returns null instead of throwing.
        return localVideoViewWeak != null ? localVideoViewWeak.get() : null;
    }

    /**
     * 远程窗口
     */
    @Override
    public SurfaceViewRenderer getRemoteVideoView() {
        return remoteVideoViewWeak != null ? remoteVideoViewWeak.get() : null;
    }

    /**
     * 本地窗口
     */

    @Override
    public NERtcVideoView getLocalNertcVideoView() {
        return localNertcVideoViewWeak != null ? localNertcVideoViewWeak.get() : null;
    }

    /**
     * 远程窗口
     */
    @Override
    public NERtcVideoView getRemoteNertcVideoView() {
        return remoteNertcVideoViewWeak != null ? remoteNertcVideoViewWeak.get() : null;
    }

    /**
     * 当前页面的上下文。
     */
    @Override
    public Context getContext() {
        return contextWeak != null ? contextWeak.get() : null;
    }

    /**
     * 呼叫类型，已释放时返回 1
     */
    @Override
    public int getCallType() {
        return callType != null ? callType.get() : 1;
    }

    /**
     * Calling release a second time does nothing, because each block checks its field and then
     * nulls it.
     */
    @Override
    public void release() {
        if (remoteVideoViewWeak != null) {
            SurfaceViewRenderer che = remoteVideoViewWeak.get();
            if (che != null) {
                // Frees the renderer's own resources. This step is skipped when the view has
                // already been collected.
                che.release();
            }
            // Clearing and then nulling the field makes the getter return null from now on.
            remoteVideoViewWeak.clear();
            remoteVideoViewWeak = null;
        }
        if (localVideoViewWeak != null) {
            SurfaceViewRenderer che = localVideoViewWeak.get();
            if (che != null) {
                che.release();
            }
            localVideoViewWeak.clear();
            localVideoViewWeak = null;
        }

        // NERtc views are only dereferenced here, with no release call on the view itself.
        if (remoteNertcVideoViewWeak != null) {
            remoteNertcVideoViewWeak.clear();
            remoteNertcVideoViewWeak = null;
        }
        if (localNertcVideoViewWeak != null) {
            localNertcVideoViewWeak.clear();
            localNertcVideoViewWeak = null;
        }

        // The context is dropped after the views, so getContext returns null after release.
        if (contextWeak !=null){
            contextWeak.clear();
            contextWeak = null;
        }
        if(callType != null){
            callType.clear();
            callType = null;
        }
    }
}
