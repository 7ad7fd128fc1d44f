package com.lanrafen.chat.feature.session.common.adapter.msg;

import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf;

/**
 * A tip row carrying the server's error text for a message it refused.
 */
public class TioErrorMsg extends TioMsg {

    public TioErrorMsg(WxFriendErrorNtf ntf) {
        setId(ntf.mid);
        setCmid(ntf.cmid);
        setChatLinkId(ntf.chatlinkid);
        setMsgType(TioMsgType.tip);
        setContent(ntf.msg);
        setContentObj(ntf.msg);
        setTime(System.currentTimeMillis());
    }
}
