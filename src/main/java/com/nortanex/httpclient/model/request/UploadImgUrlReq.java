/*
 * Registers an image that already sits at a URL as a chat message. params() sends the chat link
 * id, the image path as "url" and the width and height as decimal strings, and adds pid only when
 * it is non-empty. The reply body is a String.
 */
package com.nortanex.httpclient.model.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class UploadImgUrlReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String imgPath;
    private int imgW;
    private int imgH;
    public String pid;

    public UploadImgUrlReq(String chatlinkid, String imgPath, int imgW, int imgH, String pid) {
        this.chatlinkid = chatlinkid;
        this.imgPath = imgPath;
        this.imgW = imgW;
        this.imgH = imgH;
        this.pid = pid;
    }

    @Override
    public String path() {
        return "/mytio/chat/img/ali.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = super.params()
                .append("chatlinkid", chatlinkid)
                .append("url", imgPath)
                .append("width", imgW + "")
                .append("height", imgH + "");
        // A null or empty pid is left out of the map.
        if (!TextUtils.isEmpty(pid)) {
            map.append("pid", pid);
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
