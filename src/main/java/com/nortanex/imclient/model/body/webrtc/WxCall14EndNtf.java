package com.nortanex.imclient.model.body.webrtc;

public class WxCall14EndNtf extends WxCallItem {
}
