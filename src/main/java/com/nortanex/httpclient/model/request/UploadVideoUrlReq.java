/*
 * Registers a video that already sits at a URL as a chat message. params() adds the chat link id,
 * the video path under "url" and the width and height as decimal strings to the base map. The
 * reply body is a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class UploadVideoUrlReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String videoPath;
    private int videoW;
    private int videoH;

    public UploadVideoUrlReq(String chatlinkid, String videoPath, int videoW, int videoH) {
        this.chatlinkid = chatlinkid;
        this.videoPath = videoPath;
        this.videoW = videoW;
        this.videoH = videoH;
    }

    @Override
    public String path() {
        return "/mytio/chat/video/ali.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("chatlinkid", chatlinkid)
                .append("url", videoPath)
                .append("width", videoW + "")
                .append("height", videoH + "");
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
