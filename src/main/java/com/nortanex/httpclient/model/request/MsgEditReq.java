package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 编辑已发送的消息: new text (c) or new caption (cap) of a message. The other party learns of it
 * through user-oper notice 26 (text) or 27 (caption).
 */
public class MsgEditReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String mid;
    private final String c;
    private final String cap;

    private MsgEditReq(String chatlinkid, String mid, String c, String cap) {
        this.chatlinkid = chatlinkid;
        this.mid = mid;
        this.c = c;
        this.cap = cap;
    }

    public static MsgEditReq content(String chatlinkid, String mid, String c) {
        return new MsgEditReq(chatlinkid, mid, c, null);
    }

    public static MsgEditReq caption(String chatlinkid, String mid, String cap) {
        return new MsgEditReq(chatlinkid, mid, null, cap);
    }

    @Override
    public String path() {
        return "/mytio/chat/msgEdit.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = super.params()
                .append("chatlinkid", chatlinkid)
                .append("mid", mid);
        if (c != null) {
            map.append("c", c);
        }
        if (cap != null) {
            map.append("cap", cap);
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
