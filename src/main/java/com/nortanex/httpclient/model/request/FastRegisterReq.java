/*
 * Registers quickly with a login name and an invite code, builds its parameters from the
 * p_is_android map and expects a string result. The login name stays readable through its getter.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class FastRegisterReq extends BaseReq<String> {
    private final String loginname;
    private final String yqm;

    /**
     * 快速注册
     */
    public FastRegisterReq(String loginname, String yqm) {
        this.loginname = loginname;
        this.yqm = yqm;
    }

    @Override
    public String path() {
        return "/mytio/registerExt/2.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // The yqm value is sent under the key invitecode. A null yqm drops that key entirely.
        return TioMap.getParamMap()
                .append("loginname", loginname)
                .append("invitecode", yqm);
    }

    public String getLoginname() {
        return loginname;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
