package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;

/**
 * Error notice 701 for a p2p message the server refused.
 */
public class WxFriendErrorNtf extends BaseResp {
    public int code;
    public String msg;
    public String chatlinkid;
    public String cmid;
    public String mid;
    public long seq;
    public String c;
    public String cap;
    public int oper;
    public String operbizdata;

    public static class Code {
        /**
         * No chat link with that friend (not friends any more).
         */
        public static final int NO_LINK = 1;
    }
}
