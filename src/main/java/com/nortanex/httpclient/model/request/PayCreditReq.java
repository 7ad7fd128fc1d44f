package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;

import java.lang.reflect.Type;

/**
 * 开启/关闭免密支付
 * <p>
 * status: 1 开启, 2 关闭; paypwd 按支付密码规则加密 (payPwdLoginName 加盐)
 */
public class PayCreditReq extends BaseReq<Object> {
    private final boolean open;
    private final String paypwd;

    public PayCreditReq(boolean open, String payPwd, String loginname) {
        this.open = open;
        this.paypwd = MD5Utils.getPayPwdMd5(loginname, payPwd);
    }

    @Override
    public String path() {
        return "/mytio/pay/credit.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("status", open ? "1" : "2")
                .append("paypwd", paypwd);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
