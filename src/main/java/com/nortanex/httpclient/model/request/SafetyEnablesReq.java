/*
 * Calls the safety-enables endpoint, adding no parameters of its own. The reply is declared as
 * BaseResp wrapping SafetyEnablesResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SafetyEnablesResp;

import java.lang.reflect.Type;

public class SafetyEnablesReq extends BaseReq<SafetyEnablesResp> {
    @Override
    public String path() {
        return "/mytio/user/safety/enables.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SafetyEnablesResp>>() {
        }.getType();
    }
}
