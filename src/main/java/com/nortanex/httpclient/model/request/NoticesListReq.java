package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.NoticesListResp;

import java.lang.reflect.Type;

/**
 * 公告列表
 */
public class NoticesListReq extends BaseReq<NoticesListResp> {
    @Override
    public String path() {
        return "/mytio/notice/list.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<NoticesListResp>>() {
        }.getType();
    }
}
