/*
 * Signs in to a group: the group id is the only parameter added to p_is_android, and the payload
 * decodes as a string.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class GroupToSignReq extends BaseReq<String> {
    private final String groupid;

    /**
     * 签到接口
     */
    public GroupToSignReq(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public String path() {
        return "/mytio/groupSignin/signin.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // A null groupid leaves only p_is_android in the map.
        return TioMap.getParamMap()
                .append("groupid", groupid);
    }

    public String getLoginname() {
        // Returns the stored groupid value.
        return groupid;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
