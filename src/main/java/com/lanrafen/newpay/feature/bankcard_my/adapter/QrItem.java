/*
 * Wraps one entry of the pay-QR list response as a list row, exposing its fields through getters
 * that tolerate a missing entry.
 */
package com.lanrafen.newpay.feature.bankcard_my.adapter;

import com.nortanex.httpclient.model.response.PayQrListResp;

/**
 * 支付二维码：ListItem
 */
public class QrItem {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    /**
     * May be null; then id and type read as 0, which matches neither type constant, and the text
     * getters return null.
     */
    private final PayQrListResp.Data originData;

    public QrItem(PayQrListResp.Data originData) {
        this.originData = originData;
    }

    public int getId() {
        return originData == null ? 0 : originData.id;
    }

    public int getType() {
        return originData == null ? 0 : originData.type;
    }

    public String getUrl() {
        return originData == null ? null : originData.url;
    }

    public String getAccount() {
        return originData == null ? null : originData.account;
    }

    public String getAccountRealName() {
        return originData == null ? null : originData.accountRealName;
    }

    public PayQrListResp.Data getOriginData() {
        return originData;
    }
}
