/*
 * Request body asking for the listed seqs of one chatlinkid, tagged with reqId; the constructor
 * keeps the list it is given.
 */
package com.nortanex.imclient.model.body.wx;

import java.util.List;

public class WxGroupSeqSyncReq {
    public String chatlinkid;
    public String reqId;
    public List<Long> seqs;

    public WxGroupSeqSyncReq(String chatlinkid, String reqId, List<Long> seqs) {
        this.chatlinkid = chatlinkid;
        this.reqId = reqId;
        this.seqs = seqs;
    }
}
