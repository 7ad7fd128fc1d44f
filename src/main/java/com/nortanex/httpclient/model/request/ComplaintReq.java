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

    private ComplaintReq(String groupid) {
        this.groupid = groupid;
    }

    public static ComplaintReq complaint(String groupid) {
        return new ComplaintReq(groupid);
    }

    @Override
    public String path() {
        return "/mytio/complaint/add.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("groupid", groupid);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
