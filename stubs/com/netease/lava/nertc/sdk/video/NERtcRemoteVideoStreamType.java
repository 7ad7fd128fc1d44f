// Stand-in for NERTC's NERtcRemoteVideoStreamType: which remote stream to subscribe to.
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh
}
