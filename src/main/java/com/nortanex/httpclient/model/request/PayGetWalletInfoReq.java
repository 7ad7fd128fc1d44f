package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;

import java.lang.reflect.Type;

/**
 * 钱包信息
 */
public class PayGetWalletInfoReq extends BaseReq<PayGetWalletInfoResp> {
    @Override
    public String path() {
        return "/mytio/pay/getWalletInfo.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayGetWalletInfoResp>>() {
        }.getType();
    }
}
