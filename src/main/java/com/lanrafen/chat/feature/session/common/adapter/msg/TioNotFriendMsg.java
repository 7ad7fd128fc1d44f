package com.lanrafen.chat.feature.session.common.adapter.msg;

import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf;

/**
 * The tip row shown when the peer is no longer a friend; it keeps the peer uid so the row can
 * offer to add the peer again.
 */
public class TioNotFriendMsg extends TioErrorMsg {
    private final String peerUid;

    public TioNotFriendMsg(WxFriendErrorNtf ntf, String peerUid) {
        super(ntf);
        this.peerUid = peerUid;
    }

    public String getPeerUid() {
        return peerUid;
    }
}
