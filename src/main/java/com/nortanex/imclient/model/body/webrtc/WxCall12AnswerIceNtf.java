package com.nortanex.imclient.model.body.webrtc;

public class WxCall12AnswerIceNtf extends WxCallItem {
}
