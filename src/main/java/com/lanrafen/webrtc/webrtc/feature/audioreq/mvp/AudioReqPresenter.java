/*
 * Runs the caller side of an audio call. It sets up or restores the shared WebRTC instance and
 * registers a listener that turns connection, error and hang-up events into view changes and
 * toasts. It then places the call from the model's request. Once connected, a repeating one-second
 * timer pushes the session's elapsed duration to the view. detachView unregisters the listener and
 * releases WebRTC and the session unless the session is being kept alive.
 */
package com.lanrafen.webrtc.webrtc.feature.audioreq.mvp;

import android.os.CountDownTimer;
import android.util.Log;

import com.lanrafen.languagelib.R;
import com.lanrafen.webrtc.webrtc.data.CallConst;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.lanrafen.webrtc.webrtc.floatwindow.CallSessionManager;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.imclient.model.HangUpType;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.webrtclib.TioWebRTC;
import com.nortanex.webrtclib.listener.OnSimpleRTCListener;
import com.nortanex.webrtclib.model.RTCViewHolder;
import com.nortanex.webrtclib.util.RTCLog;

/**
 * Feature ： 主叫-音频请求
 */
public class AudioReqPresenter extends AudioReqContract.Presenter {

    private static final String TAG_PC = "WebRTC_PC_DEBUG";
    private CountDownTimer countDownTimer;
    private long callTimer = 0;
    /**
     * Set by local peer-connection or websocket errors so onCallEnd skips its hang-up toast after
     * an error toast was already shown; reset on every initRTCViews and on detach.
     */
    private boolean localRtcFailed;
    private OnSimpleRTCListener rtcListener;

    public AudioReqPresenter(AudioReqContract.View view) {
        super(new AudioReqModel(), view, false);
    }

    @Override
    public void initRTCViews(RTCViewHolder rtcViewHolder, boolean restoreSession) {
        localRtcFailed = false;
        RTCLog.e(TAG_PC, "AudioReqPresenter.initRTCViews callType=" + rtcViewHolder.getCallType());
        // A restored session reattaches the views to the existing WebRTC instance, while a fresh
        // one initialises it and picks the audio device.
        if (restoreSession) {
            TioWebRTC.getInstance().restoreRtcViews(rtcViewHolder);
        } else {
            TioWebRTC.getInstance().init(rtcViewHolder);
            TioWebRTC.getInstance().setAudioDevice(CallConst.AUDIO___AUDIO_DEVICE);
        }
        CallSessionManager.getInstance().bindRtcListener();

        rtcListener = new OnSimpleRTCListener() {
            @Override
            public void onRTCConnected() {
                // Marking the shared session connected lets a later restore go straight to the
                // calling view and timer.
                CallSessionManager.getInstance().markConnected();
                getView().showCallingView();
                startCountDownTimer();
            }

            @Override
            public void onRTCClosed() {
                releaseCountDownTimer(countDownTimer);
                getView().closePage();
            }

            @Override
            public void onCallEnd(WxCall14EndNtf callEndNtf) {
                if (localRtcFailed) {
                    RTCLog.e(TAG_PC, "AudioReqPresenter.onCallEnd ignored toast due to local rtc failed, hanguptype=" + callEndNtf.hanguptype);
                    return;
                }
                // A hang-up type that doesn't resolve shows no toast at all.
                HangUpType hangUpType = callEndNtf.getHangupType();
                if (hangUpType != null) {
                    TioToast.showShort(hangUpType.getShowText(true, callEndNtf.callduration, callEndNtf.type));
                }
            }

            @Override
            public void onPeerConnectionError(String error) {
                // Warning codes only toast the raw text and leave the failure flag unset, so a
                // later hang-up toast still shows. Other NERTC or signal errors mark failure and
                // toast the unwrapped message, and anything else shows a generic string resource.
                if (TioWebRTC.isNertcResponseCode(error) || TioWebRTC.isCallSignalErrorMessage(error)) {
                    if (TioWebRTC.isNertcWarningCode(error)) {
                        Log.e("TAG", "AudioReqPresenter NERTC warning: " + error);
                        TioToast.showShort(error);
                        return;
                    }
                    localRtcFailed = true;
                    TioToast.showShort(TioWebRTC.unwrapCallSignalErrorMessage(error));
                } else {
                    localRtcFailed = true;
                    TioToast.showShort(R.string.j219);
                }
            }

            @Override
            public void onWebSocketError(Exception e) {
                localRtcFailed = true;
                TioToast.showShort(R.string.j221);
            }

            // A websocket close alone does not set the failure flag, so the hang-up toast still
            // appears afterwards.
            @Override
            public void onWebSocketClosed() {
                TioToast.showShort(R.string.j223);
            }
        };
        TioWebRTC.getInstance().registerOnRTCListener(rtcListener);

        // On restore, the view follows whether the session had already connected, and
        // finishRestore is only called in this branch.
        if (restoreSession) {
            if (CallSessionManager.getInstance().isConnected()) {
                getView().showCallingView();
                startCountDownTimer();
            } else {
                getView().showWaitingView();
            }
            CallSessionManager.getInstance().finishRestore();
        } else {
            getView().showWaitingView();
        }
    }

    /**
     * 开启计时器
     */
    private void startCountDownTimer() {
        // The current timer is released before a new one is created, since both connect events and
        // restores call this method.
        releaseCountDownTimer(countDownTimer);
        if (getView() != null) {
            // The displayed value comes from the session's call duration rather than
            // millisUntilFinished, so a restored call shows time elapsed since connecting.
            getView().onCountDownTimer(CallSessionManager.getInstance().getCallDurationMillis());
        }
        // A Long.MAX_VALUE total with a 1000 ms interval ticks every second with no practical end;
        // onFinish does nothing, so cancel is the way to stop it.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Exceptions from the view update are logged and swallowed so they do not
                // propagate out of the timer callback.
                try {
                    if (getView() != null) {
                        getView().onCountDownTimer(CallSessionManager.getInstance().getCallDurationMillis());
                    }
                } catch (NullPointerException e) {
                    Log.e("TAG", "AudioReqPresenter.NullPointerException: " + e.getMessage());
                }catch (Exception e){
                    Log.e("TAG", "AudioReqPresenter.Exception: " + e.getMessage());
                }

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }


    @Override
    public void reqUserInfo() {
        // The target uid is read from the activity through the model, and the view is handed over
        // to receive the response.
        int toUid = getModel().getToUid(getView().getActivity());
        getModel().reqUserInfo(toUid, getView());
    }

    @Override
    public void call() {
        CallReq callReq = getModel().getCallReq(getView().getActivity());
        RTCLog.e(TAG_PC, "AudioReqPresenter.call req="
                + (callReq == null ? "null" : "toUid=" + callReq.getToUid() + ", type=" + callReq.getType()));
        // A null request from the model places no call; the request type is narrowed to a byte for
        // the call signal.
        if (callReq != null) {
            TioWebRTC.getInstance().call(callReq.getToUid(), (byte) callReq.getType());
        }
    }

    @Override
    public void detachView() {
        // Unregistering before super.detachView keeps listener callbacks from reaching a view that
        // is being detached.
        TioWebRTC.getInstance().unregisterOnRTCListener(rtcListener);
        rtcListener = null;
        super.detachView();
        // While the session is kept alive, the WebRTC instance and session state survive so a
        // later initRTCViews with restoreSession can reattach to them.
        if (!CallSessionManager.getInstance().isKeepingCallAlive()) {
            TioWebRTC.getInstance().release();
            CallSessionManager.getInstance().clear();
        }
        localRtcFailed = false;
        callTimer = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
