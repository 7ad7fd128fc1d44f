package com.lanrafen.webrtc.webrtc.feature.audioreq.mvp;

import androidx.fragment.app.FragmentActivity;

import com.lanrafen.webrtc.webrtc.CallActivity;
import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.UserInfoResp;
import com.nortanex.webrtclib.util.RTCLog;

public class AudioReqModel extends AudioReqContract.Model {

    @Override
    public CallReq getCallReq(FragmentActivity activity) {
        return activity instanceof CallActivity ? ((CallActivity) activity).getCallReq() : null;
    }

    /**
     * 对方 uid：去电为被叫，来电为主叫
     */
    @Override
    public int getToUid(FragmentActivity activity) {
        CallReq callReq = getCallReq(activity);
        if (callReq != null) {
            return callReq.getToUid();
        }
        CallNtf callNtf = activity instanceof CallActivity ? ((CallActivity) activity).getCallNtf() : null;
        return callNtf != null ? callNtf.getFromUid() : 0;
    }

    @Override
    public void reqUserInfo(int toImUid, AudioReqContract.View v) {
        new UserInfoReq(String.valueOf(toImUid)).setCancelTag(this).get(new TioCallback<UserInfoResp>() {
            @Override
            public void onTioSuccess(UserInfoResp userInfoResp) {
                if (v.getActivity() != null) {
                    v.onUserInfoResp(userInfoResp);
                }
            }

            @Override
            public void onTioError(String msg) {
                RTCLog.e("WebRTC_PC_DEBUG", "AudioReqModel.reqUserInfo " + msg);
            }
        });
    }
}
