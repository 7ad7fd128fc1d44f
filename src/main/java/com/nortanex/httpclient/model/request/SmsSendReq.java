package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 发送绑定新手机号码的短信
 */
public class SmsSendReq extends BaseReq<String> {
    private final String verifyToken;
    private final String phone;
    private final String smsIso;

    public SmsSendReq(String verifyToken, String phone, String smsIso) {
        this.verifyToken = verifyToken;
        this.phone = phone;
        this.smsIso = smsIso;
    }

    @Override
    public String path() {
        return "/mytio/sms/send.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("verifyToken", verifyToken)
                .append("phone", phone)
                .append("smsIso", smsIso);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
