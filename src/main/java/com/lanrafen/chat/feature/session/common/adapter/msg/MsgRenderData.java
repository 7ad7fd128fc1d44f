/*
 * Carries the display state of one chat message row: ids, tip and display text kept beside the raw
 * text, sender name and avatar, mention spans, reply preview, time, read and send flags, and the
 * join-application fields.
 */
package com.lanrafen.chat.feature.session.common.adapter.msg;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;

import java.io.Serializable;
import java.util.List;

public class MsgRenderData implements Serializable {

    public String cmid;
    public String id;
    public String tipText;
    public String displayContent;
    // 存原始 text 消息
    public String rawContent;
    public String name;
    public String avatar;
    public String cap;
    public List<MsgMentionSpan> mentionSpans;
    public MsgReplyRenderData replyData;
    public Long time;
    public int progressFlag;
    //是否已读消息
    public Boolean readMsg;
    //是否发送消息
    public Boolean sendMsg;
    //是否显示已读未读标记
    public boolean showStatusSlot;
    //是否显示消息发送者名字
    public Boolean showName;
    //是否显示消息气泡背景
    public Boolean showContentBg;
    /**
     * Starts at -1 rather than the 0 every other int field gets.
     */
    public int cl = -1;
    public int clBgRes;
    public String clLevelText;
    public TioMsgType msgType;
    public String unknownText;
    public Integer grole;
    /**
     * Being transient, mediaData is dropped by Java serialization, unlike replyData, and is null
     * after a round trip.
     */
    transient public MsgMediaRenderData mediaData;
    public String joinApplyMid;
    public String joinApplyPrefixText;
    public int joinApplyStatus;
    public String joinApplyActionText;
    public boolean joinApplyValid;
    public long joinApplyId;
}
