package com.nortanex.webrtclib.listener;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

/**
 * OnRTCListener whose methods do nothing, so users override only what they need.
 */
public abstract class OnSimpleRTCListener implements OnRTCListener {
    @Override
    public void onCall(WxCall02Ntf wxCall02Ntf) {
    }

    @Override
    public void onCallReply(WxCall04ReplyNtf wxCall04ReplyNtf) {
    }

    @Override
    public void onCallResp(WxCall03ReplyReqNtf wxCall03ReplyReqNtf) {
    }

    @Override
    public void onCallCancel(WxCall02_2CancelNtf wxCall02_2CancelNtf) {
    }

    @Override
    public void onCallEnd(WxCall14EndNtf wxCall14EndNtf) {
    }

    @Override
    public void onRTCConnected() {
    }

    @Override
    public void onRTCClosed() {
    }

    @Override
    public void onPeerConnectionError(String error) {
    }

    @Override
    public void onWebSocketError(Exception e) {
    }

    @Override
    public void onWebSocketClosed() {
    }
}
