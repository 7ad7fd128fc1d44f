package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.PayMethodsResp;

import java.lang.reflect.Type;

/**
 * 钱包可用的充值/提现方式
 */
public class PayMethodsReq extends BaseReq<PayMethodsResp> {
    @Override
    public String path() {
        return "/mytio/pay/methods.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayMethodsResp>>() {
        }.getType();
    }
}
