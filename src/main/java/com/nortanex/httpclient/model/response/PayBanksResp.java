package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 可选银行列表
 */
public class PayBanksResp implements Serializable {
    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public static class Data implements Serializable {
        public String bankname;
    }
}
