package com.nortanex.imclient.model.body.webrtc;

public class WxCall02_2CancelNtf extends WxCallItem {
}
