package com.lanrafen.chat.feature.session.p2p.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf;

/**
 * A live one-to-one message (notice 603 or a local placeholder). It reads through the history
 * form of its item.
 */
public class P2PMsg extends TioMsg {
    /** 1 once the list has merged this message with its local placeholder. */
    public int self;
    private final WxFriendChatNtf item;
    private final HistoryP2PMsg historyP2PMsg;

    public P2PMsg(WxFriendChatNtf item, String currUid, String currNick, String chatLinkId) {
        this.item = item;
        this.historyP2PMsg = MsgBaseDataHelper.getInstance().getHistoryP2PMsg(item, currUid, currNick, chatLinkId);
        this.isReply = item.isReply;
        this.cl = item.cl;
        this.cap = item.cap;
        this.cmid = item.cmid;
        setProgressFlag(item.progressFlag);
        MessageTransformUtils.prepareRenderData(this);
    }

    /** A message the server refused: shown as failed. */
    public P2PMsg(WxFriendErrorNtf ntf, String currUid, String currNick, String chatLinkId) {
        this(fromError(ntf, currUid, chatLinkId), currUid, currNick, chatLinkId);
    }

    private static WxFriendChatNtf fromError(WxFriendErrorNtf ntf, String currUid, String chatLinkId) {
        WxFriendChatNtf item = new WxFriendChatNtf();
        item.chatlinkid = chatLinkId;
        item.cmid = ntf.cmid;
        item.mid = ntf.mid;
        item.seq = ntf.seq;
        item.c = ntf.c;
        item.cap = ntf.cap;
        item.ct = 1;
        item.t = System.currentTimeMillis();
        try {
            item.uid = Integer.parseInt(currUid);
        } catch (Exception ignored) {
        }
        item.progressFlag = 2;
        return item;
    }

    public WxFriendChatNtf getItem() {
        return item;
    }

    public HistoryP2PMsg getHistoryP2PMsg() {
        return historyP2PMsg;
    }

    @Override
    public String getId() {
        return String.valueOf(item.mid);
    }

    @Override
    public String getCmid() {
        return item.cmid;
    }

    @Override
    public void setCmid(String cmid) {
        super.setCmid(cmid);
        item.cmid = cmid;
    }

    @Override
    public String getChatLinkId() {
        return historyP2PMsg.getChatLinkId();
    }

    @Override
    public String getUid() {
        return String.valueOf(item.uid);
    }

    @Override
    public TioMsgType getMsgType() {
        return historyP2PMsg.getMsgType();
    }

    @Override
    public boolean isSendMsg() {
        return historyP2PMsg.isSendMsg();
    }

    @Override
    public boolean isShowName() {
        return false;
    }

    @Override
    public String getAvatar() {
        return historyP2PMsg.getAvatar();
    }

    @Override
    public String getName() {
        return historyP2PMsg.getName();
    }

    @Override
    public Long getTime() {
        return item.t;
    }

    @Override
    public String getContent() {
        return historyP2PMsg.getContent();
    }

    @Override
    public Object getContentObj() {
        return historyP2PMsg.getContentObj();
    }

    @Override
    public Boolean getReadMsg() {
        Boolean read = super.getReadMsg();
        return read != null ? read : Boolean.valueOf(item.readflag == 1);
    }

    @Override
    public int getProgressFlag() {
        return item.progressFlag;
    }

    @Override
    public void setProgressFlag(int progressFlag) {
        item.progressFlag = progressFlag;
    }

    @Override
    public boolean isP2PMsg() {
        return true;
    }
}
