package com.lanrafen.webrtc.webrtc.mvp;

public class CallModel extends CallContract.Model {
}
