package com.lanrafen.chat.feature.session.p2p.fragment.msg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper;
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.utils.HtmlUtils;
import com.nortanex.imclient.model.MsgTemplate;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;
import com.nortanex.imclient.model.body.wx.msg.InnerMsgType;

/**
 * A one-to-one message read from history (sync pages or the local table).
 */
public class HistoryP2PMsg extends TioMsg {
    private WxFriendMsgResp.DataBean item;
    private String currUid;
    private String currNick;
    private String chatlinkid;

    /**
     * Leaves item unset; setItem must be called before the message is shown.
     */
    public HistoryP2PMsg(String currUid, String currNick, String chatlinkid) {
        this.currUid = currUid;
        this.currNick = currNick;
        this.chatlinkid = chatlinkid;
    }

    public HistoryP2PMsg(WxFriendMsgResp.DataBean item, String currUid, String currNick, String chatlinkid) {
        this.item = item;
        this.isReply = item.isReply;
        this.p2pmsg = parseReply(item.pmsg);
        this.currUid = currUid;
        this.currNick = currNick;
        this.chatlinkid = chatlinkid;
        this.cl = item.cl;
        MessageTransformUtils.prepareRenderData(this);
    }

    private static WxFriendMsgResp.DataBean parseReply(String pmsg) {
        if (TextUtils.isEmpty(pmsg)) {
            return null;
        }
        try {
            return new Gson().fromJson(pmsg, WxFriendMsgResp.DataBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getId() {
        return item == null ? super.getId() : String.valueOf(item.mid);
    }

    @Override
    public String getCmid() {
        return item == null || item.cmid == null ? super.getCmid() : item.cmid;
    }

    @Override
    public TioMsgType getMsgType() {
        if (item == null) {
            return super.getMsgType();
        }
        // Checked before the content type, so any message sent by the system or carrying a
        // sysmsgkey shows as a tip whatever its ct is.
        if (item.sendbysys == 1 || !TextUtils.isEmpty(item.sysmsgkey)) {
            return TioMsgType.tip;
        }
        InnerMsgType type = InnerMsgType.valueOf(item.ct);
        // A ct with no InnerMsgType gives null here and shows as unknown, not as an exception.
        if (null == type) {
            return TioMsgType.unknown;
        }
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
        return TioMsgType.unknown;
    }

    @Override
    public boolean isSendMsg() {
        if (item == null) {
            return super.isSendMsg();
        }
        return StringUtil.equals(String.valueOf(item.uid), currUid);
    }

    @Override
    public String getAvatar() {
        if (item == null) {
            return super.getAvatar();
        }
        if (getMsgType() == TioMsgType.tip) {
            return null;
        }
        return StringUtil.nonNull(item.avatar);
    }

    @Override
    public String getName() {
        return item == null ? super.getName() : String.valueOf(item.nick);
    }

    @Override
    public boolean isShowName() {
        return false;
    }

    @Override
    public String getAitName() {
        return getName();
    }

    @Override
    public Long getTime() {
        return item == null ? super.getTime() : item.tt;
    }

    @Override
    public Boolean getReadMsg() {
        Boolean read = super.getReadMsg();
        return read != null || item == null ? read : Boolean.valueOf(item.readflag == 1);
    }

    @Override
    public String getContent() {
        if (item == null) {
            return super.getContent();
        }
        if (getMsgType() == TioMsgType.tip) {
            String localMsg = MsgTemplate.getTipMsg(
                    item.sysmsgkey, item.opernick, item.tonicks, currNick, item.c, null);
            if (localMsg != null) {
                return localMsg;
            }
        }
        String content = HtmlUtils.unescapeHtml(item.c);
        if (content != null && content.contains("<mt ")) {
            content = MessageTransformUtils.transformDisplayContent(content);
        }
        return content;
    }

    @Override
    public Object getContentObj() {
        if (item == null) {
            return super.getContentObj();
        }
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
                // The assembled list is stored back on the item and passed in again on later
                // calls.
                item.icList = MsgBaseDataHelper.getInstance().getImageList(item.ic, item.icList,item.ics,item.c);
                object = item.icList;
                break;
            case VIDEO:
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
            // Blog messages carry no content object and return null.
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

    /**
     * Returns the live DataBean, so changes to it show up in this message.
     */
    public WxFriendMsgResp.DataBean getItem() {
        return item;
    }

    public void setItem(WxFriendMsgResp.DataBean item) {
        this.item = item;
    }

    @Override
    public String getUid() {
        return item == null ? super.getUid() : String.valueOf(item.uid);
    }

    @Override
    public String getChatLinkId() {
        return chatlinkid;
    }

    @Override
    public void setChatLinkId(String chatLinkId) {
        this.chatlinkid = chatLinkId;
    }

    @Override
    public boolean isP2PMsg() {
        return true;
    }
}
