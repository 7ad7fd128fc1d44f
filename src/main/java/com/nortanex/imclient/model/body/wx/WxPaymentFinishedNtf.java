/*
 * Serializable server notice that a transfer finished, keyed by reqId; unlike WxPaymentApplyPwdNtf
 * it carries fromAvatar instead of toAvatar.
 */
package com.nortanex.imclient.model.body.wx;

import java.io.Serializable;

/**
 * 服务器 通知-转账已完成.
 */
public class WxPaymentFinishedNtf implements Serializable {
    public String reqId;
    public String amount;
    public String fromNick;
    public String fromUid;
    public String toNick;
    public String toUid;
    public String fromAvatar;
}
