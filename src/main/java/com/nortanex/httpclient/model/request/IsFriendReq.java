package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 是否好友: 1 是
 */
public class IsFriendReq extends BaseReq<Integer> {
    private final String touid;

    public IsFriendReq(String touid) {
        this.touid = touid;
    }

    @Override
    public String path() {
        return "/mytio/friend/isFriend.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("touid", touid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Integer>>() {
        }.getType();
    }
}
