package com.nortanex.imclient.model.body.wx.msg;

/**
 * Image part of a message; the fields are the image/video ones of InnerMsgImageVideo.
 */
public class InnerMsgImage extends InnerMsgImageVideo {
}
