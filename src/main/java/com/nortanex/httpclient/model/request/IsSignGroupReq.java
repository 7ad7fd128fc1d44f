/*
 * Checks a group's sign-in state by sending groupid on top of p_is_android, and decodes the body
 * as BaseResp of LoginResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.LoginResp;

import java.lang.reflect.Type;

public class IsSignGroupReq extends BaseReq<LoginResp> {
    private final String groupid;

    /**
     * 查询群签到状态
     */
    public IsSignGroupReq(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public String path() {
        return "/mytio/groupSignin/checkSignin.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // With a null groupid, the map holds just p_is_android=1.
        return TioMap.getParamMap()
                .append("groupid", groupid);
    }

    public String getLoginname() {
        // Returns the stored groupid value, the same one sent as a parameter.
        return groupid;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<LoginResp>>() {
        }.getType();
    }
}
