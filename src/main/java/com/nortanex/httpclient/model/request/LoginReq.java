package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.utils.MD5Utils;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 账号密码登录, 返回登录 token
 * <p>
 * The password is salted with the login name the same way as ResetPwdV2Req. safecode is the
 * second-factor code, sent only once the server has asked for one (4991/4992/4993).
 */
public class LoginReq extends BaseReq<String> {
    private final String loginname;
    private final String pwd;
    private final String safecode;

    public LoginReq(String loginname, String pwd, String safecode) {
        this.loginname = loginname;
        this.pwd = MD5Utils.getMd5("${" + loginname + "}" + pwd);
        this.safecode = safecode;
    }

    @Override
    public String path() {
        return "/mytio/login.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("loginname", loginname)
                .append("pwd", pwd)
                .append("safecode", safecode);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
