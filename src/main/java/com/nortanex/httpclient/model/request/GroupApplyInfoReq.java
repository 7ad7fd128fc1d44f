package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GroupApplyInfoResp;

import java.lang.reflect.Type;

/**
 * 入群申请详情: a join-group application by its id (the id of the application message's apply).
 */
public class GroupApplyInfoReq extends BaseReq<GroupApplyInfoResp> {
    private final String id;

    public GroupApplyInfoReq(String id) {
        this.id = id;
    }

    @Override
    public String path() {
        return "/mytio/group/applyInfo.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("id", id);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<GroupApplyInfoResp>>() {
        }.getType();
    }
}
