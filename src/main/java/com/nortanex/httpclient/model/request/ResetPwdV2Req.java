/*
 * Builds the password-reset request. The one-argument form sends only loginname. The full form can
 * also add a new-password digest and a safe code, each only when present.
 */
package com.nortanex.httpclient.model.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

/**
 * 重置密码
 */
public class ResetPwdV2Req extends BaseReq<Object> {
    private final String loginname;
    private final String pwd;
    private final String safeCode;

    public ResetPwdV2Req(String loginname) {
        // pwd and safeCode are null here, so params() sends loginname alone.
        this(loginname, null, null);
    }

    public ResetPwdV2Req(String loginname, String pwd, String safeCode) {
        this.loginname = loginname;
        // A null or empty password stays null. Otherwise the login name is wrapped in "${" and "}"
        // and placed before the password, so loginname "alice" with pwd "x" hashes the text
        // "${alice}x".
        this.pwd = TextUtils.isEmpty(pwd) ? null : MD5Utils.getMd5("${" + loginname + "}" + pwd);
        this.safeCode = safeCode;
    }

    @Override
    public String path() {
        return "/mytio/user/resetPwd.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = TioMap.getParamMap()
                .append("loginname", loginname);
        // Optional fields are left out of the map rather than sent empty.
        if (!TextUtils.isEmpty(pwd)) {
            map.append("pwd", pwd);
        }
        if (!TextUtils.isEmpty(safeCode)) {
            map.append("safeCode", safeCode);
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
