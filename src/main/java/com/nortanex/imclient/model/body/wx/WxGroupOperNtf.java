package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;
import com.nortanex.imclient.model.body.wx.internal.ChatItems;

/**
 * Group operation notice 750 (see WxGroupOperNtfSync for what each oper does to the chat list).
 */
public class WxGroupOperNtf extends BaseResp {
    public int oper;
    public String chatlinkid;
    public String bizdata;
    public String operbizdata;
    public String c;
    public String cap;
    public ChatItems chatItems;
}
