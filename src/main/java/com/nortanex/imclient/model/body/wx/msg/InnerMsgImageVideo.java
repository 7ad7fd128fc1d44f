/*
 * Image or video message body: url, size and type are shared, width and height serve images, the
 * cover and timing fields serve videos, id, comefrom, session and status are client-side, and
 * title belongs to hyperlinked video; toString prints every field.
 */
package com.nortanex.imclient.model.body.wx.msg;

public class InnerMsgImageVideo {
    /**
     * 图片、视频共有的字段 0图片, 1视频, 3超链接视频
     */
    public String url;
    /**
     * size is a String here, unlike the long size in InnerMsgFile, so any arithmetic on it needs
     * parsing that handles null or non-numeric text.
     */
    public String size;
    public int type;
    /**
     * 图片、视频共有的字段 本地自定义类型 0默认, 1下载, 2播放
     */
    public int localIconType = 0;

    /**
     * 图片特有的字段
     */
    public int width;
    /**
     * width and height are ints, while the video cover dimensions below are strings.
     */
    public int height;

    /**
     * 视频特有的字段
     */
    public String coverurl;
    /**
     * Video cover size, dimensions, fps, seconds and frame count are all strings, so parse them
     * before comparing or computing.
     */
    public String coversize;
    public String coverwidth;// 封面宽度
    public String coverheight;// 封面高度
    public String fps;
    public String seconds;
    public String framecount;
    public String formatedseconds;// 已格式化的时长
    public String filename;

    /**
     * 客户端临时字段
     */
    public int id;
    public int comefrom;
    public String session;
    /**
     * 发送状态 0sending, 1fail, 2sucess
     */
    public int status;

    /**
     * 图超视频特有的字段
     */
    public String title;// 标题
    public int uid;

    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty string
     * as ''.
     */
    @Override
    public String toString() {
        return "InnerMsgImageVideo{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", type=" + type +
                ", width=" + width +
                ", height=" + height +
                ", coverurl='" + coverurl + '\'' +
                ", coversize='" + coversize + '\'' +
                ", coverwidth='" + coverwidth + '\'' +
                ", coverheight='" + coverheight + '\'' +
                ", fps='" + fps + '\'' +
                ", seconds='" + seconds + '\'' +
                ", framecount='" + framecount + '\'' +
                ", formatedseconds='" + formatedseconds + '\'' +
                ", filename='" + filename + '\'' +
                ", localIconType=" + localIconType +
                ", id=" + id +
                ", comefrom=" + comefrom +
                ", session='" + session + '\'' +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", uid=" + uid +
                '}';
    }
}
