/*
 * Carries one image to upload in a chat session: the session id, local path and the path the
 * constructor takes as realPath, pixel size, name, typed text, message id and reply target, plus
 * the upload flag and OkHttp call. The constructor copies filePath into uploadFilePath. If
 * uploadFilePath is later cleared, getUploadFilePath returns filePath again.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import com.google.gson.annotations.Expose;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

import okhttp3.Call;

public class UploadPhoto {
    public String chatLinkId;
    public String filePath;
    public int width;
    public int height;
    public String fileName;

    public String realPath;
    /**
     * Boxed, so it stays null until set; unboxing it while null throws NullPointerException.
     */
    public Short fileTypeSupport = null;
    public String inputMsg;
    @Expose(deserialize = false, serialize = false)
    public String uploadFilePath;
    @Expose(deserialize = false, serialize = false)
    public TioMsg replyTarget; //回复目标消息

    public String cmid;

    //其他字段
    public boolean uploadStatus = false;
    @Expose(deserialize = false, serialize = false)
    public Call client;
    @Expose(deserialize = false, serialize = false)
    public String uploadPath = "";

    /**
     * w and h go into width and height, and inputMessage is stored as inputMsg.
     */
    public UploadPhoto(String chatLinkId, String filePath, String fileName,String realPath,int w,int h,String cmid,String inputMessage, TioMsg replyTarget) {
        this.chatLinkId = chatLinkId;
        this.filePath = filePath;
        this.width = w;
        this.height = h;
        this.fileName = fileName;
        this.realPath = realPath; //原路径！
        this.uploadFilePath = filePath;
        this.cmid = cmid;
        this.inputMsg = inputMessage;
        this.replyTarget = replyTarget;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public Call getClient() {
        return client;
    }

    public void setClient(Call client) {
        this.client = client;
    }

    /**
     * Example: with uploadFilePath set to null or "", the result is filePath; otherwise
     * uploadFilePath is returned as is.
     */
    public String getUploadFilePath(){
        if (uploadFilePath == null || uploadFilePath.length() == 0)
            return filePath;
        return uploadFilePath;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    @Override
    public String toString() {
        // Omits realPath, fileTypeSupport, inputMsg, both upload paths and replyTarget.
        return "UploadPhoto{" +
                "chatLinkId='" + chatLinkId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fileName='" + fileName + '\'' +
                ", cmid='" + cmid + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", client=" + client +
                '}';
    }
}
