/*
 * Wraps a list of Data entries, each giving a trading pair, its currency symbol and the current
 * rate.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class CryptoExchangeRateResp implements Serializable {

    public List<Data> data;

    /**
     * 汇率实体类
     */
    public static class Data implements Serializable {
        public String pair; //交易对 例如 BTC_CNY
        public String symbol; //币种名称 BTC
        /**
         * The rate stays a String, so callers must parse it themselves.
         */
        public String rate; //当前值
    }
}
