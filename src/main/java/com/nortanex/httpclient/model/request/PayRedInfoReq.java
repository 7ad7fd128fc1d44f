package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayRedInfoResp;

import java.lang.reflect.Type;

/**
 * 红包详情 (领取列表)
 */
public class PayRedInfoReq extends BaseReq<PayRedInfoResp> {
    private final String serialnumber;

    private PayRedInfoReq(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public static PayRedInfoReq getInstance(String serialnumber) {
        return new PayRedInfoReq(serialnumber);
    }

    @Override
    public String path() {
        return "/mytio/pay/redInfo.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("serialnumber", serialnumber);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayRedInfoResp>>() {
        }.getType();
    }
}
