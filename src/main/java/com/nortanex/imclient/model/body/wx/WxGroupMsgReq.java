package com.nortanex.imclient.model.body.wx;

/**
 * Message sync request: one page of the chat link's messages since st.
 */
public class WxGroupMsgReq {
    public String chatlinkid;
    public String st;
    public Integer page;
    public Integer pageSize;
    public Integer asc;
    public String reqId;

    private WxGroupMsgReq(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public static WxGroupMsgReq sync(String chatlinkid, String st, Integer page, Integer pageSize, Integer asc, String reqId) {
        WxGroupMsgReq req = new WxGroupMsgReq(chatlinkid);
        req.st = st;
        req.page = page;
        req.pageSize = pageSize;
        req.asc = asc;
        req.reqId = reqId;
        return req;
    }
}
