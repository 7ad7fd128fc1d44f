package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 验证登录账号的安全码
 * <p>
 * type: 1 谷歌验证码, 2 短信验证码, 3 好友验证码
 */
public class LoginCheckCodeReq extends BaseReq<Object> {
    private final String loginname;
    private final int type;
    private final String code;

    public LoginCheckCodeReq(String loginname, int type, String code) {
        this.loginname = loginname;
        this.type = type;
        this.code = code;
    }

    @Override
    public String path() {
        return "/mytio/user/loginCheckCode.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("loginname", loginname)
                .append("type", String.valueOf(type))
                .append("code", code);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
