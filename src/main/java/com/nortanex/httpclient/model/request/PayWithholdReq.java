package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.utils.MD5Utils;
import com.nortanex.httpclient.model.response.PayWithholdResp;

import java.lang.reflect.Type;

/**
 * 加密货币提现, 金额单位: 分
 */
public class PayWithholdReq extends BaseReq<PayWithholdResp> {
    private final String amount;
    private final String paypwd;
    private final String symbol;
    private final String chain;
    private final String address;

    public PayWithholdReq(String amount, String payPwd, String loginname, String symbol, String chain, String address) {
        this.amount = amount;
        this.paypwd = MD5Utils.getPayPwdMd5(loginname, payPwd);
        this.symbol = symbol;
        this.chain = chain;
        this.address = address;
    }

    @Override
    public String path() {
        return "/mytio/pay/withhold.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("amount", amount)
                .append("paypwd", paypwd)
                .append("symbol", symbol)
                .append("chain", chain)
                .append("address", address);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<PayWithholdResp>>() {
        }.getType();
    }
}
