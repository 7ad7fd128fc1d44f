/*
 * Decides whether a call screen is an incoming or outgoing audio or video call, gets the runtime
 * permissions that call needs, and then shows the fragment for that call. init keeps the IM client
 * connected for the call, then requestCallPermissions chooses the permission set from getCallType
 * and passes initPage and onPermissionDenied to PermissionRequestHelper as its last two callbacks.
 * Every step reads the call type again from the view's CallNtf or CallReq, and an incoming CallNtf
 * takes precedence. A denial or an unknown type shows a toast, answers the caller on incoming
 * calls, clears the session and finishes the activity; detachView turns background disconnect back
 * on unless the session is being kept alive.
 */
package com.lanrafen.webrtc.webrtc.mvp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrafen.languagelib.R;
import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.lanrafen.webrtc.webrtc.data.CallType;
import com.lanrafen.webrtc.webrtc.feature.audiontf.CallAudioNtfFragment;
import com.lanrafen.webrtc.webrtc.feature.audioreq.CallAudioReqFragment;
import com.lanrafen.webrtc.webrtc.feature.videontf.CallVideoNtfFragment;
import com.lanrafen.webrtc.webrtc.feature.videoreq.CallVideoReqFragment;
import com.lanrafen.webrtc.webrtc.floatwindow.CallSessionManager;
import com.nortanex.androidutils.tools.PermissionPurposeDialog;
import com.nortanex.androidutils.tools.PermissionRequestHelper;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.webrtclib.TioWebRTC;
import com.nortanex.webrtclib.util.RTCLog;

public class CallPresenter extends CallContract.Presenter {
    /**
     * Tag for the RTCLog traces in initPage and getCallType.
     */
    private static final String TAG_PC = "WebRTC_PC_DEBUG";
    /**
     * These keys are the second argument to PermissionRequestHelper, one for each call kind, so
     * audio-call and video-call permission requests are stored under separate keys.
     */
    private static final String KEY_AUDIO_CALL_DENIED_FOREVER_DEFERRED = "webrtc_audio_call_denied_forever_deferred";
    private static final String KEY_VIDEO_CALL_DENIED_FOREVER_DEFERRED = "webrtc_video_call_denied_forever_deferred";

    public CallPresenter(CallContract.View view) {
        // Each presenter gets a new CallModel of its own.
        super(new CallModel(), view, false);
    }

    @Override
    public void init() {
        // 电话过程中，不让 imclient 断网
        TioIMClient.getInstance().setAutoDisconnectOnAppBackground(false);

        // Runs only after background disconnect is switched off, so the grant and denial callbacks
        // that follow all run with the IM link held up; detachView is the counterpart that
        // switches it back on.
        requestCallPermissions();
    }

    @Override
    public void detachView() {
        super.detachView();
        // A minimized call keeps the link until its session ends.
        if (!CallSessionManager.getInstance().isKeepingCallAlive()) {
            TioIMClient.getInstance().setAutoDisconnectOnAppBackground(true);
        }
    }

    // ========== (关键) 请求权限 ========== //

    private void requestCallPermissions() {
        // The call type picks the permission set: audio calls need RECORD_AUDIO only, and video
        // calls need CAMERA and RECORD_AUDIO; the second string array holds matching labels in the
        // same order.
        CallType callType = getCallType();
        if (callType == CallType.AUDIO_NTF || callType == CallType.AUDIO_REQ) {
            PermissionRequestHelper.request(getView().getActivity(),
                    KEY_AUDIO_CALL_DENIED_FOREVER_DEFERRED,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    new String[]{"MICROPHONE"},
                    this::showMicrophonePermissionDialog,
                    this::initPage,
                    this::onPermissionDenied
            );
            // The return keeps an audio call from reaching the video branch and the fallback
            // denial below.
            return;
        }
        if (callType == CallType.VIDEO_NTF || callType == CallType.VIDEO_REQ) {
            PermissionRequestHelper.request(getView().getActivity(),
                    KEY_VIDEO_CALL_DENIED_FOREVER_DEFERRED,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                    },
                    new String[]{"CAMERA", "MICROPHONE"},
                    this::showCameraMicrophonePermissionDialog,
                    this::initPage,
                    this::onPermissionDenied
            );
            return;
        }

        // Reached only when getCallType returned null, for example for a CallNtf whose type is
        // neither 1 nor 2; the call is then closed the same way as a denied permission.
        onPermissionDenied();
    }

    /**
     * Fills the helper's dialog slot: the purpose dialog's action calls openSettingsAndCloseCall
     * with the runnable the helper supplied.
     */
    private void showMicrophonePermissionDialog(Context context, Runnable onDenied) {
        PermissionPurposeDialog.showMicrophoneCall(
                context,
                () -> openSettingsAndCloseCall(onDenied)
        );
    }

    private void showCameraMicrophonePermissionDialog(Context context, Runnable onDenied) {
        PermissionPurposeDialog.showCameraMicrophoneCall(
                context,
                () -> openSettingsAndCloseCall(onDenied)
        );
    }

    /**
     * Runs the helper-supplied runnable first and only then closes the call through
     * onPermissionDenied, which finishes the activity.
     */
    private void openSettingsAndCloseCall(Runnable onDenied) {
        onDenied.run();
        onPermissionDenied();
    }

    private void onPermissionDenied() {
        // Shows R.string.j752 before the teardown starts.
        TioToast.showShort(R.string.j752);

        CallType callType = getCallType();
        // Only incoming calls send a reply to the caller; an outgoing call or a null type sends
        // nothing, and the screen simply closes.
        if (callType == CallType.AUDIO_NTF || callType == CallType.VIDEO_NTF) {
            TioWebRTC.getInstance().callReply((byte) 3, "permission denied");
        }

        // On every path into this method, the session state is cleared before finish() is called.
        CallSessionManager.getInstance().clear();
        getView().getActivity().finish();
    }

    // ========== (关键) 初始化UI ========== //

    private void initPage() {
        // Runs as the helper's grant callback; the type is read again from the view instead of
        // being passed in.
        CallType callType = getCallType();

        RTCLog.e(TAG_PC, "CallPresenter.initPage callType=" + callType);

        // 根据呼叫类型，加载对应UI
        if (callType == CallType.AUDIO_NTF) {
            Log.e("TAG", "CallPresenter.initPage(): 语音来电==CallAudioNtfFragment");
            // Each branch follows the same order: create the fragment, give it the id of the
            // binding's fragmentContainer, then pass it to replaceFragment. A null type matches no
            // branch and leaves the container empty.
            CallAudioNtfFragment fm = new CallAudioNtfFragment();
            fm.setContainerId(getView().getBinding().fragmentContainer.getId());
            getView().replaceFragment(fm);
        } else if (callType == CallType.VIDEO_NTF) {
            Log.e("TAG", "CallPresenter.initPage(): 视频来电==CallVideoNtfFragment");
            CallVideoNtfFragment fm = new CallVideoNtfFragment();
            fm.setContainerId(getView().getBinding().fragmentContainer.getId());
            getView().replaceFragment(fm);
        } else if (callType == CallType.AUDIO_REQ) {
            Log.e("TAG", "CallPresenter.initPage(): 语音去电==CallAudioReqFragment");
            CallAudioReqFragment fm = new CallAudioReqFragment();
            fm.setContainerId(getView().getBinding().fragmentContainer.getId());
            getView().replaceFragment(fm);
        } else if (callType == CallType.VIDEO_REQ) {
            Log.e("TAG", "CallPresenter.initPage(): 视频去电==CallVideoReqFragment");
            CallVideoReqFragment fm = new CallVideoReqFragment();
            fm.setContainerId(getView().getBinding().fragmentContainer.getId());
            getView().replaceFragment(fm);
        }
    }

    /**
     * Maps the view's data to a CallType: type 1 is audio and type 2 is video. CallNtf (incoming)
     * is checked first, and CallReq (outgoing) is checked only when there is no CallNtf. Example:
     * a CallNtf of type 2 gives VIDEO_NTF. A CallNtf of type 3 gives null even when a CallReq of
     * type 1 is present, because the else-if never reaches callReq.
     */
    private CallType getCallType() {
        CallNtf callNtf = getView().getCallNtf();
        CallReq callReq = getView().getCallReq();
        // Logs only whether each object is present, not what it contains.
        RTCLog.e(TAG_PC, "CallPresenter.getCallType callNtf=" + (callNtf != null)
                + ", callReq=" + (callReq != null));
        if (callNtf != null) {
            if (callNtf.getType() == 1) {
                return CallType.AUDIO_NTF;
            } else if (callNtf.getType() == 2) {
                return CallType.VIDEO_NTF;
            }
        } else if (callReq != null) {
            if (callReq.getType() == 1) {
                return CallType.AUDIO_REQ;
            } else if (callReq.getType() == 2) {
                return CallType.VIDEO_REQ;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ========== 以下代码，是监听处理 ========== //

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 权限请求回调
    }
}
