package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.Type;

/**
 * 付款码免密额度 (分)
 */
public class PayQrCreditAmountReq extends BaseReq<String> {
    @Override
    public String path() {
        return "/mytio/pay/qrCreditAmount.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
