/*
 * Sends a transfer made from a scanned payment QR code. It carries the QR content, the recipient,
 * the amount and a pay-password digest, and the reply body is an untyped Object.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

// 根据付款二维码转账
public class PayQrPayReq extends BaseReq<Object> {
    private final String qr;
    private final String toUid;
    private final String amount;
    private final String paypwd;

    public PayQrPayReq(String qr, String fromUserName, String money, String UserId, String password) {
        this.qr = qr;
        // The fromUserName argument is what goes out as the toUid parameter.
        this.toUid = fromUserName;
        // The amount is passed through as the caller's string, with no parsing or formatting here.
        this.amount = money;
        // The password is reduced to the MD5Utils.getPayPwdMd5 result over the password and UserId
        // before it is stored.
        this.paypwd = MD5Utils.getPayPwdMd5(password, UserId);
    }

    @Override
    public TioMap<String, String> params() {
        return TioMap.getParamMap()
                .append("qr", qr)
                .append("toUid", toUid)
                .append("amount", amount)
                .append("paypwd", paypwd);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/pay/qrPay.tio_x";
    }
}
