package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 查询与对方的黑名单关系: "1" 正常, "2" 已拉黑对方, "3" 被对方拉黑
 */
public class CheckBlockReq extends BaseReq<String> {
    private final String touid;

    private CheckBlockReq(String touid) {
        this.touid = touid;
    }

    public static CheckBlockReq checkBlock(String touid) {
        return new CheckBlockReq(touid);
    }

    @Override
    public String path() {
        return "/mytio/chat/checkBlock.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("touid", touid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
