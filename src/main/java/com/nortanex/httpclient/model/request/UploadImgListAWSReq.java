/*
 * Asks the server for upload URLs when several images are sent at once. The files string and the
 * chat link id go out as parameters, and the reply is a LinkedHashMap of String to String. The
 * request uses the UPLOAD timeout policy.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.HttpTimeoutPolicy;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * 多图上传时获取url
 */
public class UploadImgListAWSReq extends BaseReq<LinkedHashMap<String, String>> {
    private final String chatlinkid;
    private final String files;

    /**
     * Mind the argument order: files comes first, then chatlinkid.
     */
    public UploadImgListAWSReq(String files, String chatlinkid) {
        this.files = files;
        this.chatlinkid = chatlinkid;
    }

    @Override
    public String path() {
        return "/mytio/chat/img/awsurl.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("files", files)
                .append("chatlinkid", chatlinkid);
    }

    @Override
    public Type bodyType() {
        // Declaring LinkedHashMap rather than a plain Map keeps the parsed entries in the order
        // they are inserted.
        return new TypeToken<BaseResp<LinkedHashMap<String, String>>>() {
        }.getType();
    }

    @Override
    public HttpTimeoutPolicy timeoutPolicy() {
        return HttpTimeoutPolicy.UPLOAD;
    }
}
