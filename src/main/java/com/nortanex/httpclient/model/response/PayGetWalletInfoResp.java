package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * 钱包信息
 */
public class PayGetWalletInfoResp implements Serializable {
    /**
     * 人民币余额, 单位: 分
     */
    public String cny;
}
