package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

/**
 * 设置付款码免密额度, 金额单位: 分
 */
public class PayQrCreditReq extends BaseReq<Object> {
    private final String amount;
    private final String paypwd;

    public PayQrCreditReq(String amount, String payPwd, String loginname) {
        this.amount = amount;
        this.paypwd = MD5Utils.getPayPwdMd5(loginname, payPwd);
    }

    @Override
    public String path() {
        return "/mytio/pay/qrCredit.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("amount", amount)
                .append("paypwd", paypwd);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
