/*
 * Wraps one group chat history record from the server as a message the chat adapter can render.
 * The constructors copy reply state and `cl` from the record, filter its parent message for the
 * current user, and then call `prepareRenderData` on the finished object, so those fields must be
 * set before that call. `getMsgType` decides the avatar, name and content rules, and every other
 * getter reads the wrapped record. Tip messages are built from a local template when one exists;
 * otherwise the record's raw text is shown.
 */
package com.lanrafen.chat.feature.session.group.fragment.msg;

import android.text.TextUtils;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils;
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.utils.HtmlUtils;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.model.MsgTemplate;
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;

public class HistoryGroupMsg extends TioMsg {
    /**
     * The server record behind every getter except `getChatLinkId`. The first constructor leaves
     * it null, so `setItem` must run before any of those getters is used.
     */
    private WxGroupMsgResp.DataBean item;
    /**
     * Compared with the sender id in `isSendMsg`, and used to decide which reply parent stays
     * visible.
     */
    private String currUid;
    /**
     * Passed to the tip template so that tips can name the current user.
     */
    private String currNick;
    private String chatlinkid;

    public HistoryGroupMsg(String currUid, String currNick, String chatlinkid) {
        this.currUid = currUid;
        this.currNick = currNick;
        this.chatlinkid = chatlinkid;
    }

    public HistoryGroupMsg(WxGroupMsgResp.DataBean item, String currUid, String currNick, String chatlinkid) {
        this.item = item;
        this.isReply = item.isReply;
        // Reply parent filtered by `parseVisibleGroupReply` using the current user's id.
        this.pmsg = MessageFilterUtils.parseVisibleGroupReply(item.pmsg, currUid);
        this.currUid = currUid;
        this.currNick = currNick;
        this.chatlinkid = chatlinkid;
        this.cl = item.cl;
        // Runs last, because it reads this object after `pmsg`, `isReply`, `cl` and the other
        // fields are set.
        MessageTransformUtils.prepareRenderData(this);
    }

    public HistoryGroupMsg(WxGroupMsgResp.DataBean item, long tt, String currUid, String currNick, String chatlinkid) {
        this.item = item;
        // Writes the time into the shared record itself, so anything else holding the same
        // `DataBean` also sees the new `tt`.
        this.item.tt = tt;
        this.isReply = item.isReply;
        this.pmsg = MessageFilterUtils.parseVisibleGroupReply(item.pmsg, currUid);
        this.currUid = currUid;
        this.currNick = currNick;
        this.chatlinkid = chatlinkid;
        this.cl = item.cl;
        MessageTransformUtils.prepareRenderData(this);
    }

    @Override
    public String getId() {
        return String.valueOf(item.mid);
    }

    @Override
    public TioMsgType getMsgType() {
        // A system sender or any `sysmsgkey` wins over `ct`; for example, a record with `ct` TEXT
        // and `sendbysys` 1 still becomes a tip.
        if (item.sendbysys == 1 || !TextUtils.isEmpty(item.sysmsgkey)) {
            return TioMsgType.tip;
        }
        // A `ct` code with no matching `InnerMsgType` comes back null here and is reported as
        // unknown.
        InnerMsgType type = InnerMsgType.valueOf(item.ct);
        if (null == type) {
            return TioMsgType.unknown;
        }
        // Several inner types collapse into one view type: LOCAL_TEXT maps to text, IMAGE_LIST to
        // image, and both call kinds to call. VIDEO_LIST keeps its own type.
        switch (type) {
            case TEXT:
                return TioMsgType.text;
            case LOCAL_TEXT:
                return TioMsgType.text;
            case IMAGE:
                return TioMsgType.image;
            case IMAGE_LIST:
                return TioMsgType.image;
            case VIDEO:
                return TioMsgType.video;
            case VIDEO_LIST:
                return TioMsgType.video_list;
            case AUDIO:
                return TioMsgType.audio;
            case CARD:
                return TioMsgType.card;
            case CALL_VIDEO:
                return TioMsgType.call;
            case CALL_AUDIO:
                return TioMsgType.call;
            case FILE:
                return TioMsgType.file;
            case JOIN_GROUP_APPLY:
                return TioMsgType.joinGroupApply;
            case RED_PAPER:
                return TioMsgType.redPaper;
            case GIF:
                return TioMsgType.gif;
            case BLOG:
                return TioMsgType.blog;
            case TEMPLATE:
                return TioMsgType.template;
            case VIDEO_IMAGE_LIST:
                return TioMsgType.image_video;
        }
        // Inner types not listed in the switch also end as unknown.
        return TioMsgType.unknown;
    }

    @Override
    public boolean isSendMsg() {
        // The sender id is compared as text; for example, `f` 1024 and `currUid` "1024" mark the
        // message as sent by this user.
        return StringUtil.equals(String.valueOf(item.f), currUid);
    }

    @Override
    public String getAvatar() {
        TioMsgType msgType = getMsgType();
        // Tips and join requests return null, meaning no avatar; other types get a non-null string
        // from `nonNull`.
        boolean noAvatar = msgType == TioMsgType.tip
                || msgType == TioMsgType.joinGroupApply;
        if (noAvatar) {
            return null;
        }
        return StringUtil.nonNull(item.avatar);
    }

    @Override
    public String getName() {
        // `String.valueOf` turns a null nick into the text "null".
        return String.valueOf(item.nick);
    }

    @Override
    public boolean isShowName() {
        TioMsgType msgType = getMsgType();
        // A name is shown only on other users' messages that are neither tips nor join requests.
        boolean isShowName = msgType != TioMsgType.tip
                && !isSendMsg()
                && msgType != TioMsgType.joinGroupApply;
        return isShowName;
    }

    @Override
    public String getAitName() {
        return String.valueOf(item.nick);
    }

    @Override
    public Long getTime() {
        return item.tt;
    }

    @Override
    public String getContent() {
        TioMsgType msgType = getMsgType();
        if (msgType == TioMsgType.tip) {
            // The template also receives the group type looked up by `chatlinkid`. A null result
            // falls through to the raw content below.
            String localMsg = MsgTemplate.getTipMsg(
                    item.sysmsgkey, item.opernick, item.tonicks,
                    currNick, item.c, HttpPreferences.getGroupType(chatlinkid)
            );
            if (localMsg != null) {
                return localMsg;
            }
        }
        // Content is unescaped first, and only text containing an "<mt " tag goes through the
        // display transform.
        String content = HtmlUtils.unescapeHtml(item.c);
        // mt标签转换
        if (content != null && content.contains("<mt ")) {
            content = MessageTransformUtils.transformDisplayContent(content);
        }
        return content;
    }

    @Override
    public Object getContentObj() {
        // Decodes `ct` the same way as `getMsgType` but skips the tip check, so a system record
        // still returns the payload of its `ct`.
        InnerMsgType type = InnerMsgType.valueOf(item.ct);
        if (null == type) {
            return null;
        }
        Object object = null;

        switch (type) {
            case TEXT:
                object = item.c;
                break;
            case LOCAL_TEXT:
                object = item.c;
                break;
            case IMAGE:
                object = item.ic;
                break;
            case IMAGE_LIST:
                // The built list is stored back into the record, so later calls pass the existing
                // `icList` to the helper.
                item.icList = MsgBaseDataHelper.getInstance().getImageList(item.ic, item.icList,item.ics,item.c);
                object = item.icList;
                break;
            case VIDEO:
                // VIDEO and VIDEO_LIST both build their payload with the same helper from `vc`,
                // `vcList` and the text.
                object = MsgBaseDataHelper.getInstance().getVideoContent(item.vc, item.vcList,item.c);
                break;
            case VIDEO_LIST:
                object = MsgBaseDataHelper.getInstance().getVideoContent(item.vc, item.vcList,item.c);
                break;
            case AUDIO:
                object = item.ac;
                break;
            case FILE:
                object = item.fc;
                break;
            case CARD:
                object = item.cardc;
                break;
            case CALL_VIDEO:
                object = item.call;
                break;
            case CALL_AUDIO:
                object = item.call;
                break;
            case JOIN_GROUP_APPLY:
                object = item.apply;
                break;
            case RED_PAPER:
                object = item.red;
                break;
            case GIF:
                object = MsgBaseDataHelper.getInstance().getGif(item.gifs,item.c);
                break;
            // BLOG has no payload and returns null.
            case BLOG:
                break;
            case TEMPLATE:
                object = item.temp;
                break;
            case VIDEO_IMAGE_LIST:
                object = item.ics;
                break;
        }
        return object;
    }

    public WxGroupMsgResp.DataBean getItem() {
        return item;
    }

    public void setItem(WxGroupMsgResp.DataBean item) {
        this.item = item;
    }

    @Override
    public String getUid() {
        // Sender id as text, the same value that `isSendMsg` compares.
        return String.valueOf(item.f);
    }

    @Override
    public String getChatLinkId() {
        return chatlinkid;
    }

    @Override
    public int getGrole() {
        return item.grole;
    }
}
