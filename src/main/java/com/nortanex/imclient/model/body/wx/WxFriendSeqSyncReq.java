/*
 * Request to sync friend chat messages by seq; the constructor takes chatlinkid before reqId,
 * unlike the field order.
 */
package com.nortanex.imclient.model.body.wx;

import java.util.List;

public class WxFriendSeqSyncReq {

    public String reqId; // 请求id
    public String chatlinkid;
    public List<Long> seqs; // 消息 seq 列表

    public WxFriendSeqSyncReq(
            String chatlinkid,
            String reqId,
            List<Long> seqs) {
        this.chatlinkid = chatlinkid;
        this.reqId = reqId;
        this.seqs = seqs;
    }
}
