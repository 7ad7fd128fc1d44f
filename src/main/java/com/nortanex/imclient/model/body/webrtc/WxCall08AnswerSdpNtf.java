package com.nortanex.imclient.model.body.webrtc;

public class WxCall08AnswerSdpNtf extends WxCallItem {
}
