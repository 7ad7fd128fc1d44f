package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 消息免打扰: freeflag "1" 开启, "2" 关闭
 */
public class MsgFreeFlagReq extends BaseReq<Object> {
    private final String groupid;
    private final String freeflag;
    private final String chatlinkid;

    private MsgFreeFlagReq(String groupid, String freeflag) {
        this(groupid, null, freeflag);
    }

    private MsgFreeFlagReq(String groupid, String chatlinkid, String freeflag) {
        this.groupid = groupid;
        this.chatlinkid = chatlinkid;
        this.freeflag = freeflag;
    }

    /** A one-to-one chat's do-not-disturb. */
    public static MsgFreeFlagReq getInstance_P2P(String chatlinkid, String freeflag) {
        return new MsgFreeFlagReq(null, chatlinkid, freeflag);
    }

    public static MsgFreeFlagReq getInstance_Group(String groupid, String freeflag) {
        return new MsgFreeFlagReq(groupid, freeflag);
    }

    @Override
    public String path() {
        return "/mytio/chat/msgFreeFlag.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append("chatlinkid", chatlinkid)
                .append("freeflag", freeflag);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
