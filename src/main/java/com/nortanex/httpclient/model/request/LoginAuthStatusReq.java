package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * A login held for the logged-in device's confirmation: the login token once confirmed, the
 * holding code while it waits.
 */
public class LoginAuthStatusReq extends BaseReq<String> {
    private final String reqId;

    public LoginAuthStatusReq(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public String path() {
        return "/mytio/login/authStatus.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params().append("reqId", reqId);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
