package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.Type;

/**
 * 免密支付状态: 1 开启, 2 关闭
 */
public class PayCreditStatusReq extends BaseReq<Integer> {
    @Override
    public String path() {
        return "/mytio/pay/creditStatus.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Integer>>() {
        }.getType();
    }
}
