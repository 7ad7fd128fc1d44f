package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.ChatListResp;

import java.lang.reflect.Type;

/**
 * 会话列表
 */
public class ChatListReq extends BaseReq<ChatListResp> {
    @Override
    public String path() {
        return "/mytio/chat/list.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<ChatListResp>>() {
        }.getType();
    }
}
