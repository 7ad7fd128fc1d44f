/*
 * Holds the single in-process state of a call that can outlive its call screen: the request or
 * notification it came from, whether it is minimized, being restored or connected, and when it
 * connected. start begins a session and registers an RTC listener; minimize, beginRestore,
 * finishRestore and cancelRestore move between the minimized and restoring states and show or
 * dismiss the floating badge through CallMiniWindowManager. Cancel, end, close and most error
 * callbacks end the session, remove the badge, unregister the listener and re-enable
 * auto-disconnect of the IM client in the background. RTC resources are released only when the
 * call was minimized or being restored at that moment.
 */
package com.lanrafen.webrtc.webrtc.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.webrtclib.TioWebRTC;
import com.nortanex.webrtclib.listener.OnRTCListener;
import com.nortanex.webrtclib.nertc.NertcError;

/**
 * 通话会话管理
 */
public final class CallSessionManager {

    private static final CallSessionManager INSTANCE = new CallSessionManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * hasSession gates every state getter: isMinimized, isConnected and isKeepingCallAlive all
     * report false once it is cleared.
     */
    private boolean hasSession;
    private boolean minimized;
    private boolean restoring;
    private boolean connected;
    /**
     * Tracks whether rtcListener is registered with TioWebRTC, so registering and unregistering
     * are not repeated.
     */
    private boolean registered;
    /**
     * Elapsed-realtime timestamp of the first connection; 0 means not yet connected and is also
     * the reset value.
     */
    private long connectedElapsedRealtime;
    private CallReq callReq;
    private CallNtf callNtf;

    /**
     * The call-setup callbacks are ignored; every close, cancel, end or connection error ends the
     * session and allows RTC release, except tolerated NERTC codes.
     */
    private final OnRTCListener rtcListener = new OnRTCListener() {
        @Override
        public void onCall(WxCall02Ntf wxCall02NTF) {
        }

        @Override
        public void onCallReply(WxCall04ReplyNtf wxCall04ReplyNTF) {
        }

        @Override
        public void onCallResp(WxCall03ReplyReqNtf wxCall03ReplyReqNTF) {
        }

        @Override
        public void onCallCancel(WxCall02_2CancelNtf wxCall02_2CancelNTF) {
            endSession(true);
        }

        @Override
        public void onCallEnd(WxCall14EndNtf wxCall14EndNTF) {
            endSession(true);
        }

        @Override
        public void onRTCConnected() {
            markConnected();
        }

        @Override
        public void onRTCClosed() {
            endSession(true);
        }

        @Override
        public void onPeerConnectionError(String s) {
            if (isNonFatalNertcCode(s)) {
                return;
            }
            endSession(true);
        }

        @Override
        public void onWebSocketError(Exception e) {
            endSession(true);
        }

        @Override
        public void onWebSocketClosed() {
            endSession(true);
        }
    };

    private CallSessionManager() {
    }

    /**
     * 获取通话会话管理单例
     */
    public static CallSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始通话会话
     */
    public void start(CallReq req, CallNtf ntf) {
        // A session needs at least one source; calling start again replaces the stored sources and
        // resets every flag, including the connection time.
        if (req == null && ntf == null) {
            return;
        }
        callReq = req;
        callNtf = ntf;
        hasSession = true;
        minimized = false;
        restoring = false;
        connected = false;
        connectedElapsedRealtime = 0;
        registerRtcListener();
    }

    /**
     * 通话已建立
     */
    public void markConnected() {
        if (!hasSession) {
            return;
        }
        connected = true;
        // Only the first connection stamps the time, so a repeated onRTCConnected does not restart
        // the displayed duration.
        if (connectedElapsedRealtime == 0) {
            connectedElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 最小化通话
     */
    public boolean minimize(Activity activity) {
        if (!hasSession) {
            return false;
        }
        // minimized is set only after the badge is actually shown, so a failed show leaves the
        // call screen in charge and returns false.
        boolean shown = CallMiniWindowManager.getInstance().show(activity);
        if (!shown) {
            return false;
        }
        minimized = true;
        restoring = false;
        TioWebRTC.getInstance().detachRtcViewsForMinimize();
        return true;
    }

    /**
     * 开始恢复通话
     */
    public boolean beginRestore() {
        if (!hasSession) {
            return false;
        }
        // restoring keeps isKeepingCallAlive true while the call screen is being relaunched, even
        // though minimized is already false.
        restoring = true;
        minimized = false;
        CallMiniWindowManager.getInstance().dismiss();
        return true;
    }

    /**
     * 完成通话恢复
     */
    public void finishRestore() {
        restoring = false;
        minimized = false;
        CallMiniWindowManager.getInstance().dismiss();
    }

    /**
     * 取消恢复通话，重新显示悬浮窗
     */
    public void cancelRestore(Activity activity) {
        // Only a restore that is in progress can be cancelled; it then returns to the minimized
        // state and shows the badge again.
        if (!hasSession || !restoring) {
            return;
        }
        restoring = false;
        minimized = true;
        CallMiniWindowManager.getInstance().show(activity);
    }

    /**
     * 绑定通话监听
     */
    public void bindRtcListener() {
        registered = true;
        // Unregistering first means repeated binds leave a single registration of the same
        // listener.
        TioWebRTC.getInstance().unregisterOnRTCListener(rtcListener);
        TioWebRTC.getInstance().registerOnRTCListener(rtcListener);
    }

    /**
     * 当前是否存在通话会话
     */
    public boolean hasSession() {
        return hasSession;
    }

    /**
     * 当前通话是否已最小化
     */
    public boolean isMinimized() {
        return hasSession && minimized;
    }

    /**
     * 当前通话是否保持存活
     */
    public boolean isKeepingCallAlive() {
        return hasSession && (minimized || restoring);
    }

    /**
     * 当前通话是否已建立
     */
    public boolean isConnected() {
        return hasSession && connected;
    }

    /**
     * 获取通话时长
     */
    public long getCallDurationMillis() {
        // Returns 0 until connected; otherwise the time since the first connection, e.g. 65000 ms
        // after connecting.
        if (!connected || connectedElapsedRealtime == 0) {
            return 0;
        }
        return Math.max(0, SystemClock.elapsedRealtime() - connectedElapsedRealtime);
    }

    /**
     * 获取通话类型
     */
    public int getCallType() {
        // The outgoing request takes precedence over the incoming notification, and 1 is returned
        // when neither is set.
        if (callReq != null) {
            return callReq.getType();
        }
        if (callNtf != null) {
            return callNtf.getType();
        }
        return 1;
    }

    /**
     * 获取发起通话请求
     */
    public CallReq getCallReq() {
        return callReq;
    }

    /**
     * 获取收到通话通知
     */
    public CallNtf getCallNtf() {
        return callNtf;
    }

    /**
     * 清空通话会话
     */
    public void clear() {
        // Ends the session without releasing RTC, leaving that resource to the caller.
        endSession(false);
    }

    private void endSession(boolean releaseRtc) {
        // Captured before the flags are reset below; release happens only if the call was living
        // outside its screen (minimized or restoring).
        boolean shouldReleaseRtc = releaseRtc && (minimized || restoring);
        hasSession = false;
        minimized = false;
        restoring = false;
        connected = false;
        connectedElapsedRealtime = 0;
        callReq = null;
        callNtf = null;
        CallMiniWindowManager.getInstance().dismiss();
        unregisterRtcListener();
        // CallPresenter leaves auto-disconnect off while the call is minimized.
        TioIMClient.getInstance().setAutoDisconnectOnAppBackground(true);
        if (shouldReleaseRtc) {
            // Posted 100 ms later on the main looper rather than run inline, so release runs after
            // the current callback returns.
            mainHandler.postDelayed(() -> TioWebRTC.getInstance().release(), 100);
        }
    }

    private void registerRtcListener() {
        // Skips the bind when already registered; bindRtcListener itself always re-registers.
        if (registered) {
            return;
        }
        bindRtcListener();
    }

    private void unregisterRtcListener() {
        if (!registered) {
            return;
        }
        registered = false;
        TioWebRTC.getInstance().unregisterOnRTCListener(rtcListener);
    }

    // Error codes 301-305 are tolerated and do not end the call
    private boolean isNonFatalNertcCode(String code) {
        // Matching is by suffix, so any string accepted by NertcError.isMessage whose text ends in
        // 301 to 305 counts as tolerated.
        if (!NertcError.isMessage(code)) {
            return false;
        }
        return code.endsWith(String.valueOf(301))
                || code.endsWith(String.valueOf(302))
                || code.endsWith(String.valueOf(303))
                || code.endsWith(String.valueOf(304))
                || code.endsWith(String.valueOf(305));
    }
}
