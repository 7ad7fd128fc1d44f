/*
 * Requests MFA generation with no added parameters, and decodes BaseResp of MfaGenerateResp
 * through a TypeToken so the generic argument survives erasure.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.MfaGenerateResp;

import java.lang.reflect.Type;

public class MfaGenerateReq extends BaseReq<MfaGenerateResp> {
    /**
     * 获取MFA
     */
    public MfaGenerateReq() {
    }

    @Override
    public String path() {
        return "/mytio/mfa/generate.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<MfaGenerateResp>>() {
        }.getType();
    }
}
