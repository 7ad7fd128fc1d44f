package com.nortanex.imclient.model.body.wx.msg;

/**
 * Video part of a message; the fields are the image/video ones of InnerMsgImageVideo.
 */
public class InnerMsgVideo extends InnerMsgImageVideo {
}
