package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 举报群
 */
public class ComplaintReq extends BaseReq<String> {
    private final String groupid;

    private final String touid;

    private ComplaintReq(String groupid, String touid) {
        this.groupid = groupid;
        this.touid = touid;
    }

    public static ComplaintReq complaint(String groupid) {
        return new ComplaintReq(groupid, null);
    }

    /** Reports a user (the one-to-one chat's peer). */
    public static ComplaintReq complaintUser(String touid) {
        return new ComplaintReq(null, touid);
    }

    @Override
    public String path() {
        return "/mytio/complaint/add.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid)
                .append("touid", touid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
