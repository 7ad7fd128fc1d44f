package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 会话消息已读
 */
public class ReadAckReq extends BaseReq<Object> {
    private final String chatlinkid;

    public ReadAckReq(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    @Override
    public String path() {
        return "/mytio/chat/readAck.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("chatlinkid", chatlinkid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
