package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayRechargeListResp;

import java.lang.reflect.Type;

/**
 * 充值记录 (分页)
 */
public class PayRechargeListReq extends BaseReq<PayRechargeListResp> {
    private final String pageNumber;

    public PayRechargeListReq(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public String path() {
        return "/mytio/pay/rechargeList.tio_x";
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
