package com.nortanex.webrtclib;

import com.nortanex.httpclient.security.NertcPlanConfig;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.webrtclib.listener.OnRTCListener;
import com.nortanex.webrtclib.model.AudioDevice;
import com.nortanex.webrtclib.model.CallSignalError;
import com.nortanex.webrtclib.model.RTCViewHolder;
import com.nortanex.webrtclib.nertc.NertcError;
import com.nortanex.webrtclib.nertc.NertcRtcClient;
import com.nortanex.webrtclib.util.RTCLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call of the app: its signalling goes over the IM link (call 800, reply 802, hang-up 812),
 * its notices (801..815, 888) come from the IM client's event bus and go to the registered
 * listeners; once the call is accepted both sides join the NERTC room of the reply (803) and the
 * media runs in the NERTC client over the views of the call page.
 */
public class TioWebRTC {
    private static final String TAG = "WebRTC_PC_DEBUG";
    static final short CALL_REQ = 800;
    static final short CALL_REPLY_REQ = 802;
    static final short CALL_END_REQ = 812;
    private static final String SIGNAL_ERROR_PREFIX = "CallSignalError:";
    private static final TioWebRTC INSTANCE = new TioWebRTC();

    private final List<OnRTCListener> listeners = new CopyOnWriteArrayList<>();
    private final NertcRtcClient rtcClient = new NertcRtcClient();
    private RTCViewHolder viewHolder;
    /**
     * The call that rings here, answered by callReply.
     */
    private WxCall02Ntf incomingCall;
    /**
     * The call in progress (its id from 888 for the caller, from 801 for the callee), null when none.
     */
    private String callId;
    private boolean caller;
    private boolean answered;
    /**
     * The audio route of the call page; the engine takes it once the call is in its room.
     */
    private AudioDevice audioDevice = AudioDevice.RECEIVER;
    private boolean inRoom;
    private final NertcRtcClient.Callback rtcCallback = new NertcRtcClient.Callback() {
        @Override
        public void onConnected() {
            for (OnRTCListener listener : listeners) {
                listener.onRTCConnected();
            }
        }

        @Override
        public void onClosed() {
            for (OnRTCListener listener : listeners) {
                listener.onRTCClosed();
            }
        }

        @Override
        public void onError(String errorMsg) {
            for (OnRTCListener listener : listeners) {
                listener.onPeerConnectionError(errorMsg);
            }
        }

        @Override
        public void onWarningCode(int code) {
            onError(NertcError.message(code));
        }
    };

    public static TioWebRTC getInstance() {
        return INSTANCE;
    }

    public void registerOnRTCListener(OnRTCListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!TioIMClient.getInstance().getEventEngine().isRegistered(this)) {
            TioIMClient.getInstance().getEventEngine().register(this);
        }
    }

    public void unregisterOnRTCListener(OnRTCListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes the views of the call page that starts a call.
     */
    public void init(RTCViewHolder holder) {
        viewHolder = holder;
        rtcClient.setVideoViews(holder.getLocalNertcVideoView(), holder.getRemoteNertcVideoView());
    }

    /**
     * Hands the running call to the views of a reopened call page.
     */
    public void restoreRtcViews(RTCViewHolder holder) {
        viewHolder = holder;
        rtcClient.rebindVideoViews(holder.getLocalNertcVideoView(), holder.getRemoteNertcVideoView());
    }

    /**
     * The call page is minimised: the call goes on without its views.
     */
    public void detachRtcViewsForMinimize() {
        rtcClient.detachVideoViews();
        viewHolder = null;
    }

    public void setAudioDevice(AudioDevice audioDevice) {
        this.audioDevice = audioDevice;
        if (inRoom) {
            rtcClient.setSpeakerphoneOn(audioDevice == AudioDevice.SPEAKER);
        }
    }

    /**
     * Turns this side's microphone on or off.
     */
    public void setLocalAudioEnable(boolean enable) {
        rtcClient.setLocalAudioEnable(enable);
    }

    /**
     * Turns this side's camera on or off (video calls).
     */
    public void setVideoEnable(boolean enable) {
        rtcClient.setVideoEnable(enable);
    }

    /**
     * Switches between the front and back camera: true front, false back, null when it failed.
     */
    public Boolean switchCamera() {
        return rtcClient.switchCamera();
    }

    /**
     * Calls the user; type 1 is a voice call, 2 a video call.
     */
    public void call(int toUid, byte type) {
        Map<String, Object> body = new HashMap<>();
        body.put("touid", toUid);
        body.put("type", type);
        caller = true;
        answered = false;
        callId = null;
        send(CALL_REQ, body, CallSignalError.CALL_REQ_SEND_FAILED);
    }

    /**
     * Answers the ringing call: result 1 accepts, 2 rejects, 3 rejects for missing permissions.
     */
    public void callReply(byte result, String reason) {
        WxCall02Ntf call = incomingCall;
        if (call == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("id", call.id);
        body.put("result", result);
        body.put("reason", reason);
        send(CALL_REPLY_REQ, body, CallSignalError.CALL_REPLY_SEND_FAILED);
        if (result != 1) {
            incomingCall = null;
            callId = null;
        } else {
            answered = true;
        }
    }

    public void release() {
        if (callId != null) {
            Map<String, Object> body = new HashMap<>();
            body.put("id", callId);
            callId = null;
            send(CALL_END_REQ, body, CallSignalError.TCP_CLOSED_DURING_CALL);
        }
        inRoom = false;
        rtcClient.leave("release");
        if (viewHolder != null) {
            viewHolder.release();
            viewHolder = null;
        }
        incomingCall = null;
    }

    private void send(short command, Map<String, Object> body, int errorCode) {
        if (!TioIMClient.getInstance().sendPacket(new TioPacket(command, body))) {
            RTCLog.e(TAG, "TioWebRTC send failed command=" + command);
            String error = SIGNAL_ERROR_PREFIX + errorCode;
            for (OnRTCListener listener : listeners) {
                listener.onPeerConnectionError(error);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCall(WxCall02Ntf ntf) {
        incomingCall = ntf;
        callId = ntf.id;
        caller = false;
        answered = false;
        for (OnRTCListener listener : listeners) {
            listener.onCall(ntf);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallReply(WxCall04ReplyNtf ntf) {
        for (OnRTCListener listener : listeners) {
            listener.onCallReply(ntf);
        }
        // accepted: the caller and the answering side join the room of the call
        if (ntf.result == 1 && ntf.id != null && ntf.id.equals(callId) && (caller || answered)) {
            rtcClient.join(viewHolder == null ? null : viewHolder.getContext(), NertcPlanConfig.getAppKey(),
                    ntf.neteaseToken, caller ? ntf.fromuid : ntf.touid, ntf.type, rtcCallback);
            inRoom = true;
            rtcClient.setSpeakerphoneOn(audioDevice == AudioDevice.SPEAKER);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallResp(WxCall03ReplyReqNtf ntf) {
        if (caller && callId == null) {
            callId = ntf.id;
        }
        for (OnRTCListener listener : listeners) {
            listener.onCallResp(ntf);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallCancel(WxCall02_2CancelNtf ntf) {
        incomingCall = null;
        callId = null;
        for (OnRTCListener listener : listeners) {
            listener.onCallCancel(ntf);
        }
        closeCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEnd(WxCall14EndNtf ntf) {
        incomingCall = null;
        callId = null;
        for (OnRTCListener listener : listeners) {
            listener.onCallEnd(ntf);
        }
        closeCall();
    }

    /**
     * The call is over: leave the room and tell the listeners.
     */
    private void closeCall() {
        inRoom = false;
        rtcClient.leave("end");
        for (OnRTCListener listener : listeners) {
            listener.onRTCClosed();
        }
    }

    /**
     * An error message of the NERTC client (NertcError.message).
     */
    public static boolean isNertcResponseCode(String error) {
        return NertcError.isMessage(error);
    }

    /**
     * A NERTC message that only warns; the call goes on.
     */
    public static boolean isNertcWarningCode(String error) {
        return NertcError.isWarningMessage(error);
    }

    /**
     * A signalling failure of this class (CallSignalError code).
     */
    public static boolean isCallSignalErrorMessage(String error) {
        return error != null && error.startsWith(SIGNAL_ERROR_PREFIX);
    }

    /**
     * The text to show for an error: a signalling failure shows its code as NERTC messages do.
     */
    public static String unwrapCallSignalErrorMessage(String error) {
        if (!isCallSignalErrorMessage(error)) {
            return error;
        }
        try {
            return NertcError.message(Integer.parseInt(error.substring(SIGNAL_ERROR_PREFIX.length())));
        } catch (NumberFormatException e) {
            return error;
        }
    }
}
