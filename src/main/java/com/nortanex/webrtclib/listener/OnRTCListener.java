package com.nortanex.webrtclib.listener;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

/**
 * What happens in a call: the signalling notices from the IM server and the state of the media
 * link.
 */
public interface OnRTCListener {
    void onCall(WxCall02Ntf wxCall02Ntf);

    void onCallReply(WxCall04ReplyNtf wxCall04ReplyNtf);

    void onCallResp(WxCall03ReplyReqNtf wxCall03ReplyReqNtf);

    void onCallCancel(WxCall02_2CancelNtf wxCall02_2CancelNtf);

    void onCallEnd(WxCall14EndNtf wxCall14EndNtf);

    void onRTCConnected();

    void onRTCClosed();

    void onPeerConnectionError(String error);

    void onWebSocketError(Exception e);

    void onWebSocketClosed();
}
