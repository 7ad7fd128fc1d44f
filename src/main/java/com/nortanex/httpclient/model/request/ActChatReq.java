package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.ActChatResp;

import java.lang.reflect.Type;

/**
 * 激活私聊会话: opens (or reopens) the chat with a user and returns its chat link.
 */
public class ActChatReq extends BaseReq<ActChatResp> {
    private final String touid;

    public ActChatReq(String touid) {
        this.touid = touid;
    }

    @Override
    public String path() {
        return "/mytio/chat/actChat.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("touid", touid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<ActChatResp>>() {
        }.getType();
    }
}
