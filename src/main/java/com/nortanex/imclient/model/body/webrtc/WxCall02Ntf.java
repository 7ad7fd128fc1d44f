package com.nortanex.imclient.model.body.webrtc;

public class WxCall02Ntf extends WxCallItem {
}
