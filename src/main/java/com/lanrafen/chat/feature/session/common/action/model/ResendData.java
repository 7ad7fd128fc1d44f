package com.lanrafen.chat.feature.session.common.action.model;

/**
 * A request to send a failed message again: its cmid and the kind of message (7 image,
 * 9/15 video, 10 audio, 12 text, 13 file).
 */
public class ResendData {
    public String cmid;
    public byte type;

    public ResendData(String cmid, byte type) {
        this.cmid = cmid;
        this.type = type;
    }
}
