package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 验证当前用户的安全码
 * <p>
 * type: 1 谷歌验证码, 2 短信验证码
 */
public class SafetyCheckReq extends BaseReq<Object> {
    private final int type;
    private final String code;

    public SafetyCheckReq(int type, String code) {
        this.type = type;
        this.code = code;
    }

    @Override
    public String path() {
        return "/mytio/user/safety/check.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("type", String.valueOf(type))
                .append("code", code);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
