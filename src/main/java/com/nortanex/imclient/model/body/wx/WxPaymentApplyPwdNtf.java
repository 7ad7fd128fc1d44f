/*
 * Serializable server notice asking for a payment password, keyed by reqId; amount is text, and
 * only the recipient's avatar is carried.
 */
package com.nortanex.imclient.model.body.wx;

import java.io.Serializable;

/**
 * 服务器 要求-申请密码.
 */
public class WxPaymentApplyPwdNtf implements Serializable {
    public String reqId;
    public String amount;
    public String fromNick;
    public String fromUid;
    public String toNick;
    public String toUid;
    public String toAvatar;
}
