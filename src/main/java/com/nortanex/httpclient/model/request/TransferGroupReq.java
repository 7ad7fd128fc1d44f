package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 转让群组: makes another member the owner of the group.
 */
public class TransferGroupReq extends BaseReq<String> {
    private final String groupid;
    private final String otheruid;

    public TransferGroupReq(String groupid, String otheruid) {
        this.groupid = groupid;
        this.otheruid = otheruid;
    }

    @Override
    public String path() {
        return "/mytio/group/changeOwner.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append("otheruid", otheruid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
