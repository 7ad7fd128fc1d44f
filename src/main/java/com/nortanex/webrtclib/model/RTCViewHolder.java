/*
 * Interface through which call code obtains the Android context, the local and remote WebRTC
 * renderers, optional NERTC render views, the call type and a release hook for the views. Only the
 * two NERTC getters have default bodies, so an implementation can supply just the WebRTC renderers
 * and leave them unimplemented.
 */
package com.nortanex.webrtclib.model;

import android.content.Context;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import org.webrtc.SurfaceViewRenderer;

/**
 * 通话画面视图提供者。
 */
public interface RTCViewHolder {
    /**
     * 获取Context
     */
    Context getContext();

    /**
     * 获取本地画面
     */
    SurfaceViewRenderer getLocalVideoView();

    /**
     * 获取远程画面
     */
    SurfaceViewRenderer getRemoteVideoView();
    
    /**
     * 获取 NERTC 本地渲染视图，默认返回 null。
     */
    default NERtcVideoView getLocalNertcVideoView() {
        // Without an override this yields null, so anything that renders into the local NERTC view
        // has to check for null first.
        return null;
    }

    /**
     * 获取 NERTC 远端渲染视图，默认返回 null。
     */
    default NERtcVideoView getRemoteNertcVideoView() {
        // Like the local getter, this is null unless overridden, and that null must be handled
        // before rendering remote video.
        return null;
    }

    /**
     * 获取通话类型
     */
    int getCallType();

    /**
     * 释放画面视图
     */
    void release();
}
