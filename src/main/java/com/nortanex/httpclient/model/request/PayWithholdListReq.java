package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayRechargeListResp;

import java.lang.reflect.Type;

/**
 * 提现记录 (分页)，记录与充值记录同形
 */
public class PayWithholdListReq extends BaseReq<PayRechargeListResp> {
    private final String pageNumber;

    public PayWithholdListReq(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public String path() {
        return "/mytio/pay/withholdList.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("pageNumber", pageNumber);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayRechargeListResp>>() {
        }.getType();
    }
}
