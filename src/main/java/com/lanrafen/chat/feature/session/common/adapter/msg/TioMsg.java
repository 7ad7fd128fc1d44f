package com.lanrafen.chat.feature.session.common.adapter.msg;

import android.text.TextUtils;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;

import java.io.Serializable;

/**
 * One row of the message list. The base holds the values set on it; the P2P and group
 * messages override the getters to read their wire item.
 */
public class TioMsg implements Serializable {

    /** Whether this message quotes another one. */
    public boolean isReply;
    /** The quoted group message, when there is one. */
    public WxGroupMsgResp.DataBean pmsg;
    /** The quoted one-to-one message, when there is one. */
    public WxFriendMsgResp.DataBean p2pmsg;
    /** Chat level of the sender. */
    public int cl;
    /** Caption of a media/file message. */
    public String cap;

    private String id;
    public String cmid;
    private String chatLinkId;
    private String uid;
    private TioMsgType msgType = TioMsgType.unknown;
    private String content;
    private Object contentObj;
    private String avatar;
    private String name;
    private Long time;
    private boolean sendMsg;
    private boolean showName;
    private int progressFlag;
    private Boolean readMsg;
    private int grole;
    private String modifyContentRaw;
    private transient MsgRenderData renderData;

    public TioMsg() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getChatLinkId() {
        return chatLinkId;
    }

    public void setChatLinkId(String chatLinkId) {
        this.chatLinkId = chatLinkId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public TioMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(TioMsgType msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getContentObj() {
        return contentObj;
    }

    public void setContentObj(Object contentObj) {
        this.contentObj = contentObj;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Name inserted when this sender is @mentioned. */
    public String getAitName() {
        return getName();
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** Send time in ms, 0 when unknown. */
    public long getSendTimeLong() {
        Long t = getTime();
        return t == null ? 0L : t;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(boolean sendMsg) {
        this.sendMsg = sendMsg;
    }

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    /** 1 sending, 2 failed, 0 done. */
    public int getProgressFlag() {
        return progressFlag;
    }

    public void setProgressFlag(int progressFlag) {
        this.progressFlag = progressFlag;
    }

    public Boolean getReadMsg() {
        return readMsg;
    }

    public void setReadMsg(Boolean readMsg) {
        this.readMsg = readMsg;
    }

    public int getGrole() {
        return grole;
    }

    public void setGrole(int grole) {
        this.grole = grole;
    }

    public String getModifyContentRaw() {
        return modifyContentRaw;
    }

    public void setModifyContentRaw(String modifyContentRaw) {
        this.modifyContentRaw = modifyContentRaw;
    }

    public MsgRenderData getRenderData() {
        return renderData;
    }

    public void setRenderData(MsgRenderData renderData) {
        this.renderData = renderData;
    }

    /** A group chat link id is the negated group id. */
    public boolean isP2PMsg() {
        String linkId = getChatLinkId();
        return TextUtils.isEmpty(linkId) || !linkId.startsWith("-");
    }

    /** Text of the chat level badge; empty for no level. */
    public String getCLLevel(int level) {
        return level > 0 ? "LV" + level : "";
    }

    /** Background of the chat level badge; 0 leaves the badge as it is. */
    public int getCLColor(int level) {
        return 0;
    }
}
