// Stand-in for NERTC's engine NERtcEx: a local engine without media or server; it keeps the call state (joined, camera) and reports join/leave to the callback as an engine does.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class NERtcEx {
    private static final int OK = 0;
    private static final int ERR_STATE = 30001;
    private static final int ERR_INVALID_PARAM = 30003;
    private static final int ERR_NOT_INITIALIZED = 30005;
    private static final int ERR_USER_NOT_FOUND = 30105;
    private static final int CAMERA_BACK = 0;
    private static final int CAMERA_FRONT = 1;

    private static NERtcEx instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NERtcCallback callback;
    private boolean initialized;
    private boolean joined;
    private boolean localVideo;
    private int camera = CAMERA_FRONT;

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    public void setParameters(NERtcParameters parameters) {
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (context == null || appKey == null || appKey.trim().isEmpty() || callback == null) {
            throw new IllegalArgumentException("context, app key and callback are required");
        }
        this.callback = callback;
        initialized = true;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        callback = null;
        initialized = false;
        joined = false;
        localVideo = false;
        camera = CAMERA_FRONT;
    }

    public int joinChannel(String token, String channelName, long uid, NERtcJoinChannelOptions options) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        if (joined) {
            return ERR_STATE;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        joined = true;
        long start = SystemClock.elapsedRealtime();
        long channelId = channelName.hashCode() & 0x7fffffffL;
        mainHandler.post(() -> {
            if (joined && callback != null) {
                callback.onJoinChannel(OK, channelId, SystemClock.elapsedRealtime() - start, uid);
            }
        });
        return OK;
    }

    public int leaveChannel() {
        if (!joined) {
            return ERR_STATE;
        }
        joined = false;
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onLeaveChannel(OK);
            }
        });
        return OK;
    }

    public int enableLocalAudio(boolean enable) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        return OK;
    }

    public int enableLocalVideo(boolean enable) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        localVideo = enable;
        return OK;
    }

    public int setSpeakerphoneOn(boolean enable) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        return OK;
    }

    public int switchCamera() {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        if (!localVideo) {
            return ERR_STATE;
        }
        camera = camera == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        return OK;
    }

    public int switchCameraWithPosition(int position) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        if (position != CAMERA_BACK && position != CAMERA_FRONT) {
            return ERR_INVALID_PARAM;
        }
        camera = position;
        return OK;
    }

    public int getCurrentCamera() {
        return camera;
    }

    /** Set before joining; enabling needs a key. */
    public int enableEncryption(boolean enable, NERtcEncryptionConfig config) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        if (joined) {
            return ERR_STATE;
        }
        if (enable && (config == null || config.key == null || config.key.isEmpty())) {
            return ERR_INVALID_PARAM;
        }
        return OK;
    }

    public int setupLocalVideoCanvas(NERtcVideoView canvas) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        return OK;
    }

    public int setupRemoteVideoCanvas(NERtcVideoView canvas, long uid) {
        if (!initialized) {
            return ERR_NOT_INITIALIZED;
        }
        return OK;
    }

    /** No remote user ever joins this local engine. */
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (!joined) {
            return ERR_STATE;
        }
        return ERR_USER_NOT_FOUND;
    }
}
