package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseReq;

public class WxGroupChatReq extends BaseReq {
    public String cmid; // 客户端消息id
    public String c; // 消息内容
    public Byte cardtype; // 资料卡类型
    public Integer cardid; // 卡片id
    public Integer chatlinkid; // 聊天界面id
    public String pid; // 回复消息的id
    public String at; // @的用户

    /**
     * Text message with the @ list.
     */
    public WxGroupChatReq(String c, Integer chatlinkid, String at) {
        this.c = c;
        this.chatlinkid = chatlinkid;
        this.at = at;
    }

    /**
     * Card message.
     */
    public WxGroupChatReq(Integer chatlinkid, Integer cardid, Byte cardtype) {
        this.chatlinkid = chatlinkid;
        this.cardid = cardid;
        this.cardtype = cardtype;
    }

    /**
     * Card message replying to pid.
     */
    public WxGroupChatReq(Integer chatlinkid, Integer cardid, Byte cardtype, String pid) {
        this(chatlinkid, cardid, cardtype);
        this.pid = pid;
    }
}
