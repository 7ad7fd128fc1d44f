package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.LoginResp;

import java.lang.reflect.Type;

/**
 * 账号是否已注册; 未注册时 msg 为 "未注册"
 */
public class IsAccountRegisterReq extends BaseReq<LoginResp> {
    private final String loginname;

    public IsAccountRegisterReq(String loginname) {
        this.loginname = loginname;
    }

    @Override
    public String path() {
        return "/mytio/registerExt/isRegister.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("loginname", loginname);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<LoginResp>>() {
        }.getType();
    }
}
