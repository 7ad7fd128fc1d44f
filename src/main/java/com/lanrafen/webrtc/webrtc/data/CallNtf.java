/*
 * A serializable call notification holding the sender's uid, an int type and an optional call id.
 * Only the constructors set these fields, and the getters read them.
 */
package com.lanrafen.webrtc.webrtc.data;

import java.io.Serializable;

/**
 * 通话通知。
 */
public class CallNtf implements Serializable {
    private int fromUid;
    private int type;
    private String  callId;

    // 不带通话 id 的通知
    public CallNtf(int fromUid, int type) {
        // Delegates with a null call id, so getCallId returns null for notifications built this
        // way.
        this(fromUid, type, null);
    }

    public CallNtf(int fromUid, int type, String callId) {
        this.fromUid = fromUid;
        this.type = type;
        this.callId = callId;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getType() {
        return type;
    }

    public String getCallId() {
        return callId;
    }

}
