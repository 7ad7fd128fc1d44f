package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 验证旧手机号码的短信验证码, 返回 verifyToken
 */
public class SmsBeforeCheckReq extends BaseReq<String> {
    private final String phone;
    private final String smsCode;

    public SmsBeforeCheckReq(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    public String path() {
        return "/mytio/sms/beforeCheck.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("phone", phone)
                .append("code", smsCode);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
