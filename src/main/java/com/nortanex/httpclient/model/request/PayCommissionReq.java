package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayCommissionResp;

import java.lang.reflect.Type;

/**
 * 提现手续费规则; 带金额 (分) 时同时返回该金额的手续费
 */
public class PayCommissionReq extends BaseReq<PayCommissionResp> {
    private final String amount;

    public PayCommissionReq() {
        this(null);
    }

    public PayCommissionReq(String amount) {
        this.amount = amount;
    }

    @Override
    public String path() {
        return "/mytio/pay/commission.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // A null amount is dropped by TioMap, so the no-argument form asks for the rule only.
        return super.params()
                .append("amount", amount);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayCommissionResp>>() {
        }.getType();
    }
}
