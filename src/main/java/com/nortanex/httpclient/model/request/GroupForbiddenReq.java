package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 禁言: the owner or a manager mutes a member (flag "1") or lets the member speak again ("2"),
 * the values of the member's forbiddenflag.
 */
public class GroupForbiddenReq extends BaseReq<String> {
    private final String groupid;
    private final String uid;
    private final String flag;

    public GroupForbiddenReq(String groupid, String uid, String flag) {
        this.groupid = groupid;
        this.uid = uid;
        this.flag = flag;
    }

    @Override
    public String path() {
        return "/mytio/group/forbidden.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append("uid", uid)
                .append("flag", flag);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
