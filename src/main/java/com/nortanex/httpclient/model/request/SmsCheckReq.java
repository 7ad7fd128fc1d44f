package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 验证新手机号码的短信验证码
 */
public class SmsCheckReq extends BaseReq<String> {
    private final String verifyToken;
    private final String smsCode;
    private final String phone;

    public SmsCheckReq(String verifyToken, String smsCode, String phone) {
        this.verifyToken = verifyToken;
        this.smsCode = smsCode;
        this.phone = phone;
    }

    @Override
    public String path() {
        return "/mytio/sms/check.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("verifyToken", verifyToken)
                .append("code", smsCode)
                .append("phone", phone);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
