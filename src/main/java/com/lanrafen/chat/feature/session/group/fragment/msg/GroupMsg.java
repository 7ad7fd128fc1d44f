package com.lanrafen.chat.feature.session.group.fragment.msg;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils;
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf;

/**
 * A live group message (notice 607 or a local placeholder). It reads through the history form
 * of its item.
 */
public class GroupMsg extends TioMsg {
    /** 1 once the list has merged this message with its local placeholder. */
    public int self;
    private final WxGroupChatNtf item;
    private final HistoryGroupMsg historyGroupMsg;

    public GroupMsg(WxGroupChatNtf item, String currUid, String currNick) {
        this.item = item;
        // a notice without d (the sender's device) reads as a synced row without it
        if (item.d == null) {
            item.d = 0;
        }
        this.historyGroupMsg = MsgBaseDataHelper.getInstance().getHistoryGroupMsg(item, currUid, currNick, item.chatlinkid);
        this.isReply = item.isReply;
        this.pmsg = historyGroupMsg.pmsg;
        this.cl = item.cl;
        this.cap = item.cap;
        // the list finds a sent message's row by this field when its echo comes
        this.cmid = item.cmid;
        setProgressFlag(item.progressFlag);
        MessageTransformUtils.prepareRenderData(this);
    }

    public WxGroupChatNtf getItem() {
        return item;
    }

    public HistoryGroupMsg getHistoryGroupMsg() {
        return historyGroupMsg;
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
        this.cmid = cmid;
    }

    @Override
    public String getChatLinkId() {
        return item.chatlinkid;
    }

    @Override
    public String getUid() {
        return String.valueOf(item.f);
    }

    @Override
    public TioMsgType getMsgType() {
        return historyGroupMsg.getMsgType();
    }

    @Override
    public boolean isSendMsg() {
        return historyGroupMsg.isSendMsg();
    }

    @Override
    public boolean isShowName() {
        return historyGroupMsg.isShowName();
    }

    @Override
    public String getAvatar() {
        return historyGroupMsg.getAvatar();
    }

    @Override
    public String getName() {
        return historyGroupMsg.getName();
    }

    @Override
    public String getAitName() {
        return historyGroupMsg.getAitName();
    }

    @Override
    public Long getTime() {
        return item.t;
    }

    @Override
    public String getContent() {
        return historyGroupMsg.getContent();
    }

    @Override
    public Object getContentObj() {
        return historyGroupMsg.getContentObj();
    }

    @Override
    public int getGrole() {
        return item.grole;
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
        return false;
    }
}
