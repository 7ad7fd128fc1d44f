package com.nortanex.imclient.model.body.wx.msg;

/**
 * Call record part of a message: {"c", "isFinish", "ct", "uid", "mediaType", "voiceId"}.
 */
public class InnerMsgCall {
    public String c;
    public boolean isFinish;
    public int ct;
    public String uid;
    public int mediaType;
    public String voiceId;
}
