/*
 * File message body: server fields (extension, icon type, name, id, session, size, uploader uid),
 * plus a download url and a localPath used when sending a local image file; toString covers all
 * nine fields.
 */
package com.nortanex.imclient.model.body.wx.msg;

public class InnerMsgFile {
    public String ext;
    public int fileicontype;
    public String filename;
    public int id;
    public String session;
    /**
     * Kept as a long, so values above Integer.MAX_VALUE fit, unlike the int id and uid.
     */
    public long size;
    public int uid;
    /**
     * 要下载得文件 url
     */
    public String url;

    /**
     * 发送本地图片文件 localPath
     */
    public String localPath;

    @Override
    public String toString() {
        return "InnerMsgFile{" +
                "ext='" + ext +
                ", fileicontype=" + fileicontype +
                ", filename='" + filename +
                ", id=" + id +
                ", session='" + session +
                ", size=" + size +
                ", uid=" + uid +
                ", url='" + url +
                ", localPath='" + localPath +
                '}';
    }
}
