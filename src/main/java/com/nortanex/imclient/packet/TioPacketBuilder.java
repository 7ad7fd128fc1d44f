package com.nortanex.imclient.packet;

import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.model.body.wx.WxFriendMsgReq;
import com.nortanex.imclient.model.body.wx.WxFriendSeqSyncReq;
import com.nortanex.imclient.model.body.wx.WxGroupChatReq;
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncReq;
import com.nortanex.imclient.model.body.wx.WxGroupMsgReq;
import com.nortanex.imclient.model.body.wx.WxGroupSeqSyncReq;
import com.nortanex.imclient.model.body.wx.WxSessionOperReq;

import java.util.HashMap;

/**
 * Request packets with their command codes; each reply or notice comes back on the code that
 * TioPacketDecoder maps.
 */
public class TioPacketBuilder {
    public static final short HEARTBEAT_REQ = 1;
    public static final short HANDSHAKE_REQ = 599;
    public static final short FRIEND_CHAT_REQ = 602;
    public static final short GROUP_CHAT_REQ = 606;
    public static final short FRIEND_MSG_SYNC_REQ = 624;
    public static final short GROUP_MSG_SYNC_REQ = 626;
    public static final short GROUP_MEMBER_SYNC_REQ = 628;
    public static final short GROUP_SEQ_SYNC_REQ = 630;
    public static final short FRIEND_SEQ_SYNC_REQ = 632;
    public static final short SESSION_OPER_REQ = 708;

    public static TioPacket getHeartbeatReq() {
        return new TioPacket(HEARTBEAT_REQ, new HashMap<String, Object>());
    }

    public static TioPacket getWxFriendChatReq(WxFriendChatReq req) {
        return new TioPacket(FRIEND_CHAT_REQ, req);
    }

    public static TioPacket getWxGroupChatReq(WxGroupChatReq req) {
        return new TioPacket(GROUP_CHAT_REQ, req);
    }

    public static TioPacket getWxFriendMsgSyncReq(WxFriendMsgReq req) {
        return new TioPacket(FRIEND_MSG_SYNC_REQ, req);
    }

    public static TioPacket getWxGroupMsgSyncReq(WxGroupMsgReq req) {
        return new TioPacket(GROUP_MSG_SYNC_REQ, req);
    }

    public static TioPacket getWxFriendSeqSyncReq(WxFriendSeqSyncReq req) {
        return new TioPacket(FRIEND_SEQ_SYNC_REQ, req);
    }

    public static TioPacket getWxGroupSeqSyncReq(WxGroupSeqSyncReq req) {
        return new TioPacket(GROUP_SEQ_SYNC_REQ, req);
    }

    public static TioPacket getWxGroupMemberSyncReq(WxGroupMemberSyncReq req) {
        return new TioPacket(GROUP_MEMBER_SYNC_REQ, req);
    }

    public static TioPacket getWxSessionOperReq(WxSessionOperReq req) {
        return new TioPacket(SESSION_OPER_REQ, req);
    }
}
