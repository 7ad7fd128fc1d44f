/*
 * Serializable notification body naming the sender and receiver of a transaction, with the amount
 * kept as text rather than a number.
 */
package com.nortanex.imclient.model.body.wx;

import java.io.Serializable;

public class WxReceiptNtf implements Serializable {
    // 发起者id
    public String fromUid;
    // 发起者昵称
    public String fromNick;
    // 接收者id
    public String toUid;
    // 接收者昵称
    public String toNick;
    // 交易金额
    public String amount;

    public String fromAvatar;
}
