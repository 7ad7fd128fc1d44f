package com.nortanex.imclient.model.body.webrtc;

public class WxCall10OfferIceNtf extends WxCallItem {
}
