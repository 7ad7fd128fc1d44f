package com.lanrafen.webrtc.webrtc.data;

import java.io.Serializable;

/**
 * 通话请求：呼叫 toUid，类型 1 语音、2 视频。
 */
public class CallReq implements Serializable {
    private final int toUid;
    private final int type;

    public CallReq(int toUid, int type) {
        this.toUid = toUid;
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }
}
