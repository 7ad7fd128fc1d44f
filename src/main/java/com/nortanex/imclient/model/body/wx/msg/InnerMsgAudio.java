package com.nortanex.imclient.model.body.wx.msg;

/**
 * Voice part of a message.
 */
public class InnerMsgAudio {
    public String url;
    public String filename;
    public int seconds;
    public String size;
    public int uid;
}
