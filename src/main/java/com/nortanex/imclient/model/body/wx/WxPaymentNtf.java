/*
 * Serializable transfer notice with amount as text and both parties' nick and uid; unlike the
 * other two notices it has no reqId.
 */
package com.nortanex.imclient.model.body.wx;

import java.io.Serializable;

/**
 * 服务器 通知-转账.
 */
public class WxPaymentNtf implements Serializable {
    public String amount;
    public String fromNick;
    public String fromUid;
    public String toNick;
    public String toUid;
    public String toAvatar;
}
