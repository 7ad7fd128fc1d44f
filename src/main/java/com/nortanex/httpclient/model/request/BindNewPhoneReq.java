package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 绑定新手机号码
 */
public class BindNewPhoneReq extends BaseReq<Object> {
    private final String verifyToken;
    private final String phone;

    public BindNewPhoneReq(String verifyToken, String phone) {
        this.verifyToken = verifyToken;
        this.phone = phone;
    }

    @Override
    public String path() {
        return "/mytio/user/bindNewPhone.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("verifyToken", verifyToken)
                .append("phone", phone);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
