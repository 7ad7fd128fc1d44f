package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

/**
 * 支付红包：用支付密码支付已下单的红包（PayInitRedPacketReq 返回的单号），红包随后发到会话里
 */
public class PayRedPacketReq extends BaseReq<Object> {
    private final String serialnumber;
    private final String paypwd;

    public PayRedPacketReq(String serialnumber, String payPwd, String loginname) {
        this.serialnumber = serialnumber;
        this.paypwd = MD5Utils.getPayPwdMd5(loginname, payPwd);
    }

    @Override
    public String path() {
        return "/mytio/pay/payRedPacket.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("serialnumber", serialnumber)
                .append("paypwd", paypwd);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
