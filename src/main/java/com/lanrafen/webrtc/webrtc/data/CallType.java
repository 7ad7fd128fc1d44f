package com.lanrafen.webrtc.webrtc.data;

/**
 * 通话页面类型：来电（NTF）或去电（REQ），语音或视频。
 */
public enum CallType {
    AUDIO_NTF,
    VIDEO_NTF,
    AUDIO_REQ,
    VIDEO_REQ
}
