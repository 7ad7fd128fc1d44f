/*
 * Request body for sending a message into a friend chat, built either from text content or from a
 * card reference; any field a constructor doesn't set stays null.
 */
package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseReq;

public class WxFriendChatReq extends BaseReq {
    public String cmid; // 客户端消息id
    public String c; // 消息内容
    public Byte cardtype; // 资料卡类型
    public Integer cardid; // 卡片id
    public Integer chatlinkid; // 聊天界面id
    public String pid; // 回复消息的id

    public WxFriendChatReq(String c, Integer chatlinkid) {
        this.c = c;
        this.chatlinkid = chatlinkid;
    }

    public WxFriendChatReq(Integer chatlinkid, Integer cardid, Byte cardtype) {
        this.chatlinkid = chatlinkid;
        this.cardid = cardid;
        this.cardtype = cardtype;
    }

    /**
     * Same as the card constructor, but it also sets pid so the card is sent as a reply to that
     * message.
     */
    public WxFriendChatReq(Integer chatlinkid, Integer cardid, Byte cardtype, String pid) {
        this.chatlinkid = chatlinkid;
        this.cardid = cardid;
        this.cardtype = cardtype;
        this.pid = pid;
    }
}
