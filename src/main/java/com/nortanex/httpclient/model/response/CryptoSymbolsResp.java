/*
 * Lists coins, each with a symbol, an icon and the chains it can move on, and each Chain carries a
 * name, protocol and code.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class CryptoSymbolsResp implements Serializable {

    public List<Data> data;

    /**
     * 虚拟币实体类
     */
    public static class Data implements Serializable {
        public String symbol; // BTC币种
        public String icon; // BTC图标

        /**
         * One coin can list several chains.
         */
        public List<Chain> chains;
    }

    /**
     * 币链实体类
     */
    public static class Chain implements Serializable {
        public String name; // BTC主网
        public String protocol;
        public String code;
    }
}
