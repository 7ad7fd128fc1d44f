/*
 * Calls the safety exist endpoint, adding no parameters of its own. The reply is read as BaseResp
 * wrapping SafetyExistResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SafetyExistResp;

import java.lang.reflect.Type;

public class UserBindInfoReq extends BaseReq<SafetyExistResp> {
    @Override
    public String path() {
        return "/mytio/user/safety/exist.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SafetyExistResp>>() {
        }.getType();
    }
}
