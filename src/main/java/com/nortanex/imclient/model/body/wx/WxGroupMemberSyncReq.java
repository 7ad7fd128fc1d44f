/*
 * Request body for a paged group member sync. The constructor is private and sets only groupId, so
 * instances come from sync, which also fills st, page and pageSize.
 */
package com.nortanex.imclient.model.body.wx;

public class WxGroupMemberSyncReq {
    public String groupId;
    public String st;
    public Integer page;
    public Integer pageSize;

    private WxGroupMemberSyncReq(String groupId) {
        this.groupId = groupId;
    }

    public static WxGroupMemberSyncReq sync(String groupId, String st, Integer page, Integer pageSize) {
        WxGroupMemberSyncReq req = new WxGroupMemberSyncReq(groupId);
        req.st = st;
        req.page = page;
        req.pageSize = pageSize;
        return req;
    }
}
