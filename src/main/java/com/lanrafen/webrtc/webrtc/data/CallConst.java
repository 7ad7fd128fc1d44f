/*
 * Shared constants: three string keys, and the default audio output for each call kind, which is
 * the speaker for video calls and the receiver for voice calls.
 */
package com.lanrafen.webrtc.webrtc.data;

import com.nortanex.webrtclib.model.AudioDevice;

public class CallConst {

    public static final String EXTRA_CALL_REQ = "call_req";
    public static final String EXTRA_CALL_NTF = "call_ntf";
    public static final String EXTRA_FINISH_BACK_INTENT = "finish_back_intent";

    /**
     * 视频通话
     */
    public static final AudioDevice VIDEO___AUDIO_DEVICE = AudioDevice.SPEAKER;
    /**
     * 语音通话
     */
    public static final AudioDevice AUDIO___AUDIO_DEVICE = AudioDevice.RECEIVER;
}
