package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;
import com.nortanex.imclient.model.body.wx.internal.ChatItems;

/**
 * System notice to the user; code 33 is a friend's profile change with the JSON in bizdata.
 */
public class WxUserSysNtf extends BaseResp {
    public int code;
    public String bizdata;
    public ChatItems chatItems;
}
