/*
 * Requests the user's QR code list for one numeric type, which is sent as the single text
 * parameter "type". The reply is declared as BaseResp wrapping PayQrListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayQrListResp;

import java.lang.reflect.Type;

// 我的二维码
public class PayQrListReq extends BaseReq<PayQrListResp> {
    private final int type;

    public PayQrListReq(int type) {
        this.type = type;
    }

    @Override
    public TioMap<String, String> params() {
        return TioMap.getParamMap()
                .append("type", String.valueOf(type));
    }

    @Override
    public Type bodyType() {
        // The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
        // would lose to erasure.
        return new TypeToken<BaseResp<PayQrListResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/pay/qrList.tio_x";
    }
}
