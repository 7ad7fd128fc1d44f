package com.nortanex.imclient.model.body.webrtc;

public class WxCall06OfferSdpNtf extends WxCallItem {
}
