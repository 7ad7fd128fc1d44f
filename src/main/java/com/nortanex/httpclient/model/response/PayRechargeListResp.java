package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 充值记录 (分页)
 */
public class PayRechargeListResp implements Serializable {
    private boolean firstPage;
    private boolean lastPage;
    private List<ListBean> list;

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * 1 微信, 2 支付宝, 3 银行卡, 4 区块链
         */
        private int type;
        private String status;
        /**
         * 金额, 单位: 分
         */
        private String amount;
        private String reqid;
        private String bizcreattime;
        private String bizcompletetime;
        /**
         * JSON of the blockchain top-up (chain, symbol, amount, icon) for type 4
         */
        private String coinAddress;

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getReqid() {
            return reqid;
        }

        public String getBizcreattime() {
            return bizcreattime;
        }

        public String getBizcompletetime() {
            return bizcompletetime;
        }

        public String getCoinAddress() {
            return coinAddress;
        }
    }
}
