package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * The logged-in device confirms a login from a new device (reqId: the one its notice carried).
 */
public class UserAuthDeviceReq extends BaseReq<String> {
    private final String reqId;

    public UserAuthDeviceReq(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public String path() {
        return "/mytio/user/authDevice.tio_x";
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
