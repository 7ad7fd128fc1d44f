package com.nortanex.imclient.model.body.wx.msg;

/**
 * Image part of a message: the image fields of InnerMsgImageVideo, with the sizes as numbers.
 */
public class InnerMsgImage {
    public String url;
    public long size;
    public int width;
    public int height;
    public String coverurl;
    public int coversize;
    public int coverwidth;
    public int coverheight;
    public String filename;
    public int id;
    public int comefrom;
    public String session;
    public int status;
    public String title;
    public int uid;
}
