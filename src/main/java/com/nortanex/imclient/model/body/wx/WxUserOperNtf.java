/*
 * Response body extending BaseResp with the fields of a user operation notice: a ChatItems object,
 * chatlinkid, numeric uid, counts, flags, and an oper code whose operbizdata stays an unparsed
 * string.
 */
package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;
import com.nortanex.imclient.model.body.wx.internal.ChatItems;

public class WxUserOperNtf extends BaseResp {
    public ChatItems chatItems;
    public String chatlinkid;
    public int uid;
    public String actavatar;
    public int joinnum;
    public int chatmode;
    public String t;
    public String c;
    public String cap;
    public String actname;
    public String mid;
    public int actflag;
    public int oper;
    public String operbizdata;
}
