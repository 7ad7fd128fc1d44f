package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 扫付款码收款 (免密); code 401 表示等待付款方输入密码, data 中带 reqId
 */
public class PayQrWithHoldReq extends BaseReq<Object> {
    private final String qr;
    private final String toUid;
    private final String amount;

    public PayQrWithHoldReq(String qr, String toUid, String amount) {
        this.qr = qr;
        this.toUid = toUid;
        this.amount = amount;
    }

    @Override
    public String path() {
        return "/mytio/pay/qrWithHold.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("qr", qr)
                .append("toUid", toUid)
                .append("amount", amount);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
