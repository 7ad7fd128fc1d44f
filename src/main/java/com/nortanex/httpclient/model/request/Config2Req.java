/*
 * Fetches server configuration from the list path with no extra parameters and decodes the body as
 * BaseResp of Config2Resp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.Config2Resp;

import java.lang.reflect.Type;

/**
 * 获取服务器配置2
 */
public class Config2Req extends BaseReq<Config2Resp> {
    @Override
    public Type bodyType() {
        // The generic body type is captured through an anonymous TypeToken.
        return new TypeToken<BaseResp<Config2Resp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/tioConf/list.tio_x";
    }
}
