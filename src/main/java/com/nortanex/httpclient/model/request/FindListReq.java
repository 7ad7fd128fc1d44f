package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.FindListResp;

import java.lang.reflect.Type;

/**
 * 发现页网站列表
 */
public class FindListReq extends BaseReq<FindListResp> {
    private final String type;
    private final String searchkey;

    public FindListReq(String type, String searchkey) {
        this.type = type;
        this.searchkey = searchkey;
    }

    @Override
    public String path() {
        return "/mytio/find/list.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("type", type)
                .append("searchkey", searchkey);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<FindListResp>>() {
        }.getType();
    }
}
