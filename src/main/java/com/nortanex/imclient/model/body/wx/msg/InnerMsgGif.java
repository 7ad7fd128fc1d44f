/*
 * Animated image message body made entirely of independent public fields, with a toString that
 * prints each of them.
 */
package com.nortanex.imclient.model.body.wx.msg;

/**
 * Several links come in differently spelled pairs (coverurl and coverUrl, fileurl and fileUrl,
 * imgUrl and img_url); each spelling is its own field with no link to its partner, so setting one
 * leaves the other null and readers must check both.
 */
public class InnerMsgGif {

    /**
     * 动图 id
     */
    public String id;
    /**
     * 动图 type
     */
    public int type;
    /**
     * 动图 url
     */
    public String url;
    /**
     * 动图 path
     */
    public String path;
    /**
     * 动图 coverurl
     */
    public String coverurl;
    /**
     * 动图 coverUrl
     */
    public String coverUrl;
    /**
     * 动图 filename
     */
    public String filename;
    /**
     * 动图 fileurl
     */
    public String fileurl;
    /**
     * 动图 fileUrl
     */
    public String fileUrl;
    /**
     * 动图 imgUrl
     */
    public String imgUrl;
    /**
     * 动图 img_url
     */
    public String img_url;

    @Override
    public String toString() {
        // Values are concatenated without quotes, so a null field prints as the bare word null and
        // an empty string prints as nothing.
        return "InnerMsgGif{" +
                "id=" + id +
                ", type=" + type +
                ", url=" + url +
                ", path=" + path +
                ", coverurl=" + coverurl +
                ", coverUrl=" + coverUrl +
                ", filename=" + filename +
                ", fileurl=" + fileurl +
                ", fileUrl=" + fileUrl +
                ", imgUrl=" + imgUrl +
                ", img_url=" + img_url +
                '}';
    }


}
