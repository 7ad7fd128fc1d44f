package com.nortanex.imclient.model.body.webrtc;

import com.nortanex.imclient.model.HangUpType;

public class WxCall14EndNtf extends WxCallItem {
    public HangUpType getHangupType() {
        return HangUpType.valueOf(hanguptype);
    }
}
