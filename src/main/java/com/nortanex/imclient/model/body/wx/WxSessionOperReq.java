/*
 * Request body that opens or closes a chat session with another user; the constructor is private,
 * so callers build it only through the two factories, which fix oper.
 */
package com.nortanex.imclient.model.body.wx;

public class WxSessionOperReq {
    public String chatlinkid;
    // 与您通话的人 id
    public String toUid;
    // 操作 1开启, 2关闭
    public String oper;

    private WxSessionOperReq(String chatlinkid, String toUid, String oper) {
        this.chatlinkid = chatlinkid;
        this.toUid = toUid;
        this.oper = oper;
    }

    public static WxSessionOperReq in(String chatlinkid, String toUid) {
        return new WxSessionOperReq(chatlinkid, toUid, "1");
    }

    /**
     * Closing leaves chatlinkid and toUid null and sends only oper "2".
     */
    public static WxSessionOperReq out() {
        return new WxSessionOperReq(null, null, "2");
    }
}
