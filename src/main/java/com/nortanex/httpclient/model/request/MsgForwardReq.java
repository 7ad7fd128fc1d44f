package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 转发消息: forwards messages (mids) of a chat to friends (uids) and/or groups (groupids);
 * several ids are joined by commas, an empty list is left out.
 */
public class MsgForwardReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String mids;
    private final String uids;
    private final String groupids;

    public MsgForwardReq(String chatlinkid, String mids, String uids, String groupids) {
        this.chatlinkid = chatlinkid;
        this.mids = mids;
        this.uids = uids;
        this.groupids = groupids;
    }

    @Override
    public String path() {
        return "/mytio/chat/msgForward.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = super.params()
                .append("chatlinkid", chatlinkid)
                .append("mids", mids);
        if (uids != null && !uids.isEmpty()) {
            map.append("uids", uids);
        }
        if (groupids != null && !groupids.isEmpty()) {
            map.append("groupids", groupids);
        }
        return map;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
