package com.nortanex.httpclient.model.response;

import java.util.ArrayList;

/**
 * 支付方式
 */
public class PayMethodsResp {

    /**
     * 存款
     */
    public ArrayList<Object> deposite;

    /**
     * 提款
     */
    public ArrayList<Object> withdraw;
}
