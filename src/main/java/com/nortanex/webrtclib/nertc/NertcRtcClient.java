/*
 * Wraps the NERtc engine for a two-party call. init configures the engine singleton and, if that
 * throws, releases it and tries exactly once more. join resets per-call state, enables audio and,
 * for call type 2, the camera and its canvases, applies optional SM4 encryption from the token,
 * then joins the channel. Engine events arrive through the NERtcCallback from createNertcCallback,
 * which tracks one remote uid, binds its video, arms a timer for its first audio and turns the
 * leave event into a single onClosed. leave, release and the closed path all end in
 * cleanupAfterCall, which releases the engine, so init must run again before the next call.
 */
package com.nortanex.webrtclib.nertc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.nortanex.imclient.model.body.webrtc.NeteaseToken;
import com.nortanex.webrtclib.util.RTCLog;

public class NertcRtcClient {

    private static final String TAG = "WebRTC_PC_DEBUG";
    /**
     * Delay after a remote user joins before warning 305 is raised if no onUserAudioStart has
     * arrived.
     */
    private static final long REMOTE_AUDIO_START_TIMEOUT_MS = 10_000L;

    /**
     * Receiver of call events; every notify helper skips the call when this is null.
     */
    public interface Callback {

        void onConnected();

        void onClosed();

        void onError(String errorMsg);

        void onWarningCode(int code);
    }

    /**
     * Null before init and after releaseEngine, which is why most public methods check it before
     * use.
     */
    private NERtcEx nertcEx;
    private NERtcCallback nertcCallback;
    private Context appContext;
    private Callback callback;
    private NERtcVideoView localVideoView;
    private NERtcVideoView remoteVideoView;
    // is front camera
    private boolean frontCamera = true;
    // is local camera enabled
    private boolean localVideoEnabled = true;
    /**
     * Set only after engine init succeeds; join stops early while it is false.
     */
    private boolean initialized;
    /**
     * Set by a successful onJoinChannel and cleared by releaseEngine; the audio timeout only warns
     * while it is true.
     */
    private boolean joined;
    /**
     * Guards notifyClosedOnce. join, leave and release clear it, but the closed path keeps it set,
     * so a repeated leave event cannot fire onClosed twice.
     */
    private boolean closedNotified;
    /**
     * When true, the local camera renders into remoteVideoView and the remote stream into
     * localVideoView; every binding method picks its view from this flag.
     */
    private boolean reverseVideoSink;
    /**
     * Only value 2 turns on the camera and canvas binding; cleanup resets it to 0.
     */
    private int callType;
    /**
     * The single remote participant being rendered; null until a user joins or starts video.
     */
    private Long remoteUid;
    private boolean remoteAudioStarted;
    /**
     * Remembers a speaker choice made before the join completes, so onJoinChannel can apply it
     * again.
     */
    private boolean hasRequestedSpeakerphoneOn;
    private boolean requestedSpeakerphoneOn;
    /**
     * Main-looper handler that runs the remote-audio timeout.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only stores the views; nothing is bound to the engine until a binding method runs.
     */
    public void setVideoViews(NERtcVideoView localVideoView, NERtcVideoView remoteVideoView) {
        this.localVideoView = localVideoView;
        this.remoteVideoView = remoteVideoView;
    }

    /**
     * For call type 2, binds both canvases to the new views, for example after the hosting screen
     * is recreated.
     */
    public void rebindVideoViews(NERtcVideoView localVideoView, NERtcVideoView remoteVideoView) {
        setVideoViews(localVideoView, remoteVideoView);
        setupVideoViewsIfNeeded(callType);
    }

    /**
     * Unbinds the engine canvases before hiding and dropping the views, so the engine stops
     * drawing into them; remoteUid is kept, so a later rebind can reattach the remote stream.
     */
    public void detachVideoViews() {
        if (callType == 2) {
            unbindVideoCanvases();
        }
        hideVideoView(localVideoView);
        hideVideoView(remoteVideoView);
        localVideoView = null;
        remoteVideoView = null;
    }

    /**
     * The callback is replaced on every call, even when already initialized, and the engine
     * callback reads this field, so events go to the newest caller. A blank appId reports 204.
     */
    public void init(Context context, String appId, Callback callback) {
        this.callback = callback;
        if (initialized) {
            return;
        }
        if (context == null) {
            notifyError(201);
            return;
        }
        if (appId == null || appId.trim().length() == 0) {
            notifyError(204);
            return;
        }
        this.appContext = context.getApplicationContext();
        // On any throwable the engine is released and the whole setup repeated once; a second
        // failure reports 205 and leaves initialized false.
        try {
            nertcEx = NERtcEx.getInstance();
            nertcCallback = createNertcCallback();
            nertcEx.setParameters(new NERtcParameters());
            nertcEx.init(appContext, appId, nertcCallback, new NERtcOption());
            // An audio failure only raises warning 303; init still counts as successful.
            notifyLocalAudioIfFailed(enableLocalAudio());
            initialized = true;
        } catch (Throwable e) {
            try {
                releaseEngine();
                nertcEx = NERtcEx.getInstance();
                nertcCallback = createNertcCallback();
                appContext = context.getApplicationContext();
                nertcEx.setParameters(new NERtcParameters());
                nertcEx.init(appContext, appId, nertcCallback, new NERtcOption());
                notifyLocalAudioIfFailed(enableLocalAudio());
                initialized = true;
            } catch (Throwable retryError) {
                notifyError(205);
            }
        }
    }

    /**
     * Per-call flags are reset before init, so even a failed init leaves fresh state. Only call
     * type 2 turns the camera on: with callType 1, localVideoEnabled is false,
     * enableLocalVideo(false) runs and no canvas is bound.
     */
    public void join(Context context, String appId, NeteaseToken token, long localUid, int callType, Callback callback) {
        this.callType = callType;
        this.frontCamera = true;
        this.reverseVideoSink = false;
        this.localVideoEnabled = callType == 2;
        this.closedNotified = false;
        hasRequestedSpeakerphoneOn = false;
        resetRemoteAudioState();

        init(context, appId, callback);
        if (!initialized) {
            return;
        }
        if (token == null || !token.isValid()) {
            notifyError(202);
            return;
        }

        try {
            // Audio is enabled again here because init returns early when the engine already
            // exists.
            notifyLocalAudioIfFailed(enableLocalAudio());
            configureLocalVideoIfNeeded(callType);
            int videoRet = nertcEx.enableLocalVideo(callType == 2);
            RTCLog.e(TAG, "NERTC enableLocalVideo ret=" + videoRet + ", callType=" + callType);
            // A camera that cannot be enabled is reported as warning 302; the join still goes
            // ahead.
            if (callType == 2 && videoRet != 0) {
                notifyWarningCode(302);
            }
            setupVideoViewsIfNeeded(callType);
            // Encryption has to be configured before joinChannel. A blank hex key returns 0 and
            // the call joins unencrypted; a nonzero result aborts with 206 without joining.
            int encryptRet = configureEncryption(token);
            RTCLog.e(TAG, "NERTC enableEncryption ret=" + encryptRet + ", enabled=" + hasText(token.hex));
            if (encryptRet != 0) {
                notifyError(206);
                return;
            }
            // A zero here only means the request was accepted; the real outcome arrives in
            // onJoinChannel, which reports 207 on failure.
            int joinRet = joinWithPermissionKey(token, localUid);
            if (joinRet != 0) {
                notifyError(206);
            }
        } catch (Throwable e) {
            notifyError(206);
        }
    }

    /**
     * Capture is turned off before leaveChannel. Exceptions are swallowed so that the cleanup
     * below always runs.
     */
    public void leave(String reason) {
        try {
            if (initialized && nertcEx != null) {
                nertcEx.enableLocalAudio(false);
                nertcEx.enableLocalVideo(false);
                nertcEx.leaveChannel();
            }
        } catch (Throwable ignored) {
        }
        cleanupAfterCall(true);
    }

    /**
     * Passes false so closedNotified stays set after the closed event.
     */
    private void cleanupAfterClosed() {
        cleanupAfterCall(false);
    }

    public void release() {
        cleanupAfterCall(true);
    }

    /**
     * The audio route is released first because releaseEngine nulls appContext, which
     * releaseSystemAudioRoute needs to reach the AudioManager.
     */
    private void cleanupAfterCall(boolean resetClosedNotified) {
        releaseSystemAudioRoute();
        releaseEngine();
        removeVideoViews();
        resetRemoteAudioState();
        callType = 0;
        frontCamera = true;
        localVideoEnabled = true;
        if (resetClosedNotified) {
            closedNotified = false;
        }
        reverseVideoSink = false;
        hasRequestedSpeakerphoneOn = false;
    }

    /**
     * Handles are nulled even if release throws, and initialized and joined are cleared so the
     * next init rebuilds the engine.
     */
    private void releaseEngine() {
        try {
            if (nertcEx != null) {
                nertcEx.release();
            }
        } catch (Throwable ignored) {
        }
        nertcEx = null;
        nertcCallback = null;
        appContext = null;
        initialized = false;
        joined = false;
    }

    /**
     * Only enabling reports a failure (warning 303); failures while disabling are silent.
     */
    public void setLocalAudioEnable(boolean enable) {
        try {
            if (nertcEx != null) {
                int ret = nertcEx.enableLocalAudio(enable);
                if (enable) {
                    notifyLocalAudioIfFailed(ret);
                }
            }
        } catch (Throwable e) {
            if (enable) {
                notifyWarningCode(303);
            }
        }
    }

    public void setVideoEnable(boolean enable) {
        try {
            // Ignored outside call type 2: enable true with callType 1 still stores false. The
            // canvas update then shows or hides the view holding the local camera.
            localVideoEnabled = enable && callType == 2;
            if (nertcEx != null) {
                nertcEx.enableLocalVideo(localVideoEnabled);
            }
            updateLocalVideoCanvas();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records the request so it can be applied again once the channel is joined, and also applies
     * it immediately.
     */
    public void setSpeakerphoneOn(boolean enable) {
        hasRequestedSpeakerphoneOn = true;
        requestedSpeakerphoneOn = enable;
        applySpeakerphoneOn(enable);
    }

    private void applyRequestedSpeakerphoneOn() {
        if (!hasRequestedSpeakerphoneOn) {
            return;
        }
        applySpeakerphoneOn(requestedSpeakerphoneOn);
    }

    /**
     * Warning 304 fires when the system route could not be set or the engine returns nonzero.
     * Before init, appContext is null, so routed is false and the warning fires even though ret
     * defaults to 0.
     */
    private void applySpeakerphoneOn(boolean enable) {
        try {
            boolean routed = configureSystemAudioRoute(enable);
            int ret = nertcEx != null ? nertcEx.setSpeakerphoneOn(enable) : 0;
            if (!routed || ret != 0) {
                notifyWarningCode(304);
            }
        } catch (Throwable e) {
            notifyWarningCode(304);
        }
    }

    /**
     * Puts the device in communication mode; turning the speaker on also raises voice-call volume
     * to its maximum. Returns false when no context or AudioManager is available.
     */
    private boolean configureSystemAudioRoute(boolean speakerOn) {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (speakerOn) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                    0
            );
        } else {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                    0
            );
        }
        audioManager.setSpeakerphoneOn(speakerOn);
        return true;
    }

    /**
     * Restores speaker off and normal mode; it does nothing once appContext has been cleared.
     */
    private void releaseSystemAudioRoute() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Returns the new value of frontCamera, or null when the engine is missing, the switch returns
     * nonzero or it throws. The mirror is applied to whichever view currently shows the local
     * camera.
     */
    public Boolean switchCamera() {
        try {
            if (nertcEx == null) {
                return null;
            }
            int ret = nertcEx.switchCamera();
            if (ret == 0) {
                frontCamera = !frontCamera;
                setLocalMirror(frontCamera);
                return frontCamera;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public boolean isSwitchVideoSink() {
        return reverseVideoSink;
    }

    /**
     * Ignored outside call type 2; otherwise both canvases are rebound to match the new
     * orientation.
     */
    public void switchVideoSink(boolean reverseVideoSink) {
        if (callType != 2) {
            return;
        }
        this.reverseVideoSink = reverseVideoSink;
        bindVideoCanvases();
    }

    /**
     * The permission key travels in the join options, and the token and room come from the same
     * NeteaseToken.
     */
    private int joinWithPermissionKey(NeteaseToken token, long localUid) {
        NERtcJoinChannelOptions options = new NERtcJoinChannelOptions();
        options.permissionKey = token.permissionKey;
        return nertcEx.joinChannel(token.token, token.room, localUid, options);
    }

    /**
     * Returns -1 when the engine is missing or throws, so callers treat both cases as a failure.
     */
    private int enableLocalAudio() {
        try {
            return nertcEx == null ? -1 : nertcEx.enableLocalAudio(true);
        } catch (Throwable e) {
            return -1;
        }
    }

    private void notifyLocalAudioIfFailed(int ret) {
        if (ret != 0) {
            notifyWarningCode(303);
        }
    }

    /**
     * A second attempt is made only if the first fails, and warning 303 is raised only if that
     * attempt also fails.
     */
    private void retryLocalAudioAfterJoined() {
        if (enableLocalAudio() != 0) {
            notifyLocalAudioIfFailed(enableLocalAudio());
        }
    }

    /**
     * Removing before posting restarts the countdown instead of stacking timers when users join
     * repeatedly.
     */
    private void scheduleRemoteAudioStartTimeout() {
        mainHandler.removeCallbacks(remoteAudioStartTimeoutRunnable);
        mainHandler.postDelayed(remoteAudioStartTimeoutRunnable, REMOTE_AUDIO_START_TIMEOUT_MS);
    }

    private void resetRemoteAudioState() {
        remoteAudioStarted = false;
        mainHandler.removeCallbacks(remoteAudioStartTimeoutRunnable);
    }

    /**
     * Warns only while still joined with a tracked remote uid and no audio start seen; a user
     * leave, an audio start or a state reset cancels it.
     */
    private final Runnable remoteAudioStartTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (joined && remoteUid != null && !remoteAudioStarted) {
                notifyWarningCode(305);
            }
        }
    };

    /**
     * Uses the trimmed hex key in SM4 ECB mode. A null token or blank key returns 0, meaning no
     * encryption was requested.
     */
    private int configureEncryption(NeteaseToken token) {
        if (token == null) {
            return 0;
        }
        String key = trim(token.hex);
        if (key.isEmpty()) {
            return 0;
        }
        NERtcEncryptionConfig config = new NERtcEncryptionConfig(
                NERtcEncryptionConfig.EncryptionMode.GMCryptoSM4ECB,
                key,
                null
        );
        return nertcEx.enableEncryption(true, config);
    }

    private boolean hasText(String value) {
        return trim(value).length() > 0;
    }

    private String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * For call type 2, selects camera position 1. An exception or a nonzero result gives warning
     * 301 but never aborts the join.
     */
    private void configureLocalVideoIfNeeded(int callType) {
        if (callType != 2 || nertcEx == null) {
            return;
        }
        int cameraRet;
        try {
            cameraRet = nertcEx.switchCameraWithPosition(1);
            RTCLog.e(TAG, "NERTC local video config cameraRet=" + cameraRet + ", sdkCamera=" + nertcEx.getCurrentCamera());
        } catch (Throwable e) {
            RTCLog.e(TAG, "NERTC local video config exception=" + e.getMessage());
            notifyWarningCode(301);
            return;
        }
        if (cameraRet != 0) {
            notifyWarningCode(301);
        }
    }

    /**
     * Brings localVideoView to the front before binding; all failures are ignored.
     */
    private void setupVideoViewsIfNeeded(int callType) {
        if (callType != 2) {
            return;
        }
        try {
            if (localVideoView != null) {
                localVideoView.bringToFront();
            }
            bindVideoCanvases();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mirrors the view that shows the local camera under the current orientation.
     */
    private void setLocalMirror(boolean frontCamera) {
        NERtcVideoView targetView = reverseVideoSink ? remoteVideoView : localVideoView;
        setMirror(targetView, frontCamera);
    }

    private void setMirror(NERtcVideoView videoView, boolean frontCamera) {
        if (videoView == null) {
            return;
        }
        try {
            videoView.setMirror(frontCamera);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The main view gets the local camera and the small view the remote stream; the remote one is
     * bound only once a uid is known. localVideoView is raised in either orientation, so it stays
     * layered on top.
     */
    private void bindVideoCanvases() {
        try {
            NERtcVideoView mainVideoView = reverseVideoSink ? remoteVideoView : localVideoView;
            NERtcVideoView smallVideoView = reverseVideoSink ? localVideoView : remoteVideoView;
            bindLocalVideoCanvas(mainVideoView);
            if (remoteUid != null && smallVideoView != null) {
                setupRemoteVideo(remoteUid, smallVideoView);
            }
            if (localVideoView != null) {
                localVideoView.bringToFront();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs after a camera toggle so the view for the local camera shows or hides to match.
     */
    private void updateLocalVideoCanvas() {
        if (callType != 2) {
            return;
        }
        bindLocalVideoCanvas(reverseVideoSink ? remoteVideoView : localVideoView);
    }

    /**
     * With the camera off, the engine canvas is cleared and the view hidden. Otherwise the view is
     * bound, mirrored by frontCamera and shown; a null view leaves the engine unchanged.
     */
    private void bindLocalVideoCanvas(NERtcVideoView videoView) {
        try {
            if (nertcEx == null) {
                return;
            }
            if (!localVideoEnabled) {
                nertcEx.setupLocalVideoCanvas(null);
                hideVideoView(videoView);
                return;
            }
            if (videoView != null) {
                nertcEx.setupLocalVideoCanvas(videoView);
                setMirror(videoView, frontCamera);
                videoView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Clears the local canvas and, if a remote uid is tracked, the remote one.
     */
    private void unbindVideoCanvases() {
        try {
            if (nertcEx != null) {
                nertcEx.setupLocalVideoCanvas(null);
                if (remoteUid != null) {
                    nertcEx.setupRemoteVideoCanvas(null, remoteUid);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Picks the view for the remote stream from the current orientation.
     */
    private void setupRemoteVideo(long uid) {
        setupRemoteVideo(uid, reverseVideoSink ? localVideoView : remoteVideoView);
    }

    /**
     * Records the uid even when the view is null, so a later rebind can attach it; the
     * high-quality stream is subscribed.
     */
    private void setupRemoteVideo(long uid, NERtcVideoView videoView) {
        try {
            remoteUid = uid;
            if (videoView != null) {
                nertcEx.setupRemoteVideoCanvas(videoView, uid);
                nertcEx.subscribeRemoteVideoStream(
                        uid,
                        NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh,
                        true
                );
                videoView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Teardown hides with GONE, while a remote video stop uses INVISIBLE and keeps the layout
     * space.
     */
    private void removeVideoViews() {
        hideVideoView(localVideoView);
        hideVideoView(remoteVideoView);
        localVideoView = null;
        remoteVideoView = null;
        remoteUid = null;
        reverseVideoSink = false;
    }

    private void hideVideoView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Codes are turned into messages by NertcError.message before reaching the caller.
     */
    private void notifyError(int errorCode) {
        // 把错误码给调用者处理
        if (callback != null) {
            callback.onError(NertcError.message(errorCode));
        }
    }

    private void notifyWarningCode(int code) {
        if (callback != null) {
            callback.onWarningCode(code);
        }
    }

    /**
     * Cleanup runs before onClosed, so the callback already sees a released client and may start a
     * new call.
     */
    private void notifyClosedOnce() {
        if (closedNotified) {
            return;
        }
        closedNotified = true;
        cleanupAfterClosed();
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * The handlers read and change this client's fields directly.
     */
    private NERtcCallback createNertcCallback() {
        return new NERtcCallback() {
            @Override
            public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
                // joined is set first so the audio timeout can warn. Audio is retried and the
                // stored speaker choice applied now that the engine is in the channel.
                if (result == 0) {
                    joined = true;
                    retryLocalAudioAfterJoined();
                    applyRequestedSpeakerphoneOn();
                    if (callback != null) {
                        callback.onConnected();
                    }
                } else {
                    notifyError(207);
                }
            }

            @Override
            public void onLeaveChannel(int result) {
                notifyClosedOnce();
            }

            @Override
            public void onUserJoined(long uid) {
                handleUserJoined(uid);
            }

            @Override
            public void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo) {
                handleUserJoined(uid);
            }

            @Override
            public void onUserLeave(long uid, int reason) {
                handleUserLeave(uid, reason, null);
            }

            @Override
            public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo) {
                handleUserLeave(uid, reason, userLeaveExtraInfo);
            }

            // Only reports error 208; engine and state stay as they are until leave or release.
            @Override
            public void onDisconnect(int reason) {
                // did disconnect
                notifyError(208);
            }

            @Override
            public void onClientRoleChange(int oldRole, int newRole) {

            }

            // Any uid's audio start counts: it marks audio as started and cancels the timeout.
            @Override
            public void onUserAudioStart(long uid) {
                remoteAudioStarted = true;
                mainHandler.removeCallbacks(remoteAudioStartTimeoutRunnable);
            }

            @Override
            public void onUserAudioStop(long uid) {

            }

            @Override
            public void onUserVideoStart(long uid, int maxProfile) {
                setupRemoteVideo(uid);
            }

            @Override
            public void onUserVideoStop(long uid) {
                hideRemoteVideoView();
            }
        };
    }

    /**
     * The audio flag resets only for a different user, so the same uid joining again keeps it. The
     * timer is rearmed on every join.
     */
    private void handleUserJoined(long uid) {
        if (remoteUid == null || remoteUid != uid) {
            remoteAudioStarted = false;
        }
        setupRemoteVideo(uid);
        scheduleRemoteAudioStartTimeout();
    }

    /**
     * The timer is cancelled on any leave, but the uid is cleared only when it matches. The remote
     * view is hidden either way.
     */
    private void handleUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo) {
        mainHandler.removeCallbacks(remoteAudioStartTimeoutRunnable);
        if (remoteUid != null && remoteUid == uid) {
            remoteUid = null;
            remoteAudioStarted = false;
        }
        hideRemoteVideoView();
    }

    private void hideRemoteVideoView() {
        NERtcVideoView remoteSinkView = reverseVideoSink ? localVideoView : remoteVideoView;
        if (remoteSinkView != null) {
            remoteSinkView.setVisibility(View.INVISIBLE);
        }
    }
}
