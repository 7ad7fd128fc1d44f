package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * 提现手续费规则, 金额单位: 分
 */
public class PayCommissionResp implements Serializable {
    public long min;
    public long max;
    /**
     * Fee for the amount sent with the request; 0 when no amount was sent.
     */
    public long commission;
}
