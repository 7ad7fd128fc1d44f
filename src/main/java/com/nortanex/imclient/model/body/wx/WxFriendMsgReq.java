package com.nortanex.imclient.model.body.wx;

/**
 * Message sync request: one page of the chat link's messages since st.
 */
public class WxFriendMsgReq {
    public String chatlinkid;
    public String st;
    public Integer page;
    public Integer pageSize;
    public Integer asc;
    public String reqId;

    private WxFriendMsgReq(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    public static WxFriendMsgReq sync(String chatlinkid, String st, Integer page, Integer pageSize, Integer asc, String reqId) {
        WxFriendMsgReq req = new WxFriendMsgReq(chatlinkid);
        req.st = st;
        req.page = page;
        req.pageSize = pageSize;
        req.asc = asc;
        req.reqId = reqId;
        return req;
    }
}
