package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

/**
 * 付款码收款等待中: 付款方输入支付密码确认 reqId 对应的付款
 */
public class PayQrPwdReq extends BaseReq<Object> {
    private final String reqId;
    private final String paypwd;

    public PayQrPwdReq(String reqId, String payPwd, String loginname) {
        this.reqId = reqId;
        this.paypwd = MD5Utils.getPayPwdMd5(loginname, payPwd);
    }

    @Override
    public String path() {
        return "/mytio/pay/qrPwd.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("reqId", reqId)
                .append("paypwd", paypwd);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
