package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayGrabRedPacketResp;

import java.lang.reflect.Type;

/**
 * 抢红包
 */
public class PayGrabRedPacketReq extends BaseReq<PayGrabRedPacketResp> {
    private final String serialnumber;

    public PayGrabRedPacketReq(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    @Override
    public String path() {
        return "/mytio/pay/grabRedpacket.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("serialnumber", serialnumber);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayGrabRedPacketResp>>() {
        }.getType();
    }
}
