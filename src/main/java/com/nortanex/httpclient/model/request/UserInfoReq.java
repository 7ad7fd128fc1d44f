package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserInfoResp;

import java.lang.reflect.Type;

/**
 * 用户信息
 */
public class UserInfoReq extends BaseReq<UserInfoResp> {
    private final String uid;

    public UserInfoReq(String uid) {
        this.uid = uid;
    }

    @Override
    public String path() {
        return "/mytio/user/info.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params().append("uid", uid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<UserInfoResp>>() {
        }.getType();
    }
}
