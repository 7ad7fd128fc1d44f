/*
 * Fetches my invite code from the get path without extra parameters, and decodes the body as
 * BaseResp of MyInviteCodeResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.MyInviteCodeResp;

import java.lang.reflect.Type;

public class MyInviteCodeReq extends BaseReq<MyInviteCodeResp> {
    /**
     * 获取我的邀请码
     */
    public MyInviteCodeReq() {
    }

    @Override
    public String path() {
        return "/mytio/invitecode/get.tio_x";
    }

    @Override
    public Type bodyType() {
        // The TypeToken keeps MyInviteCodeResp as the data type inside BaseResp.
        return new TypeToken<BaseResp<MyInviteCodeResp>>() {
        }.getType();
    }
}
