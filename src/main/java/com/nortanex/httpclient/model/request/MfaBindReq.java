/*
 * Binds MFA by posting the five string fields from the constructor to the bind path. The reply is
 * decoded as BaseResp of a plain Object, so Gson leaves its data in untyped form.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class MfaBindReq extends BaseReq<Object> {
    private final String codeUser;
    private final String codeSecret;
    private final String codeUrl;
    private final String mfaCode;
    private final String oldMfaCode;

    /**
     * 绑定MFA
     * <p>
     * codeUser	用户名
     * codeSecret	秘钥
     * codeUrl	绑定需要的 url
     * mfaCode 要确认的 code 用来绑定
     * oldMfaCode 原绑定的code
     */
    public MfaBindReq(String codeUser, String codeSecret, String codeUrl, String mfaCode, String oldMfaCode) {
        this.codeUser = codeUser;
        this.codeSecret = codeSecret;
        this.codeUrl = codeUrl;
        this.mfaCode = mfaCode;
        this.oldMfaCode = oldMfaCode;
    }

    @Override
    public String path() {
        return "/mytio/mfa/bind.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        // Keys keep this order after p_is_android, and each null field is skipped. For example,
        // with oldMfaCode null, the request sends only the other four fields.
        return TioMap.getParamMap()
                .append("codeUser", codeUser)
                .append("codeSecret", codeSecret)
                .append("codeUrl", codeUrl)
                .append("mfaCode", mfaCode)
                .append("oldMfaCode", oldMfaCode);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Object>>() {
        }.getType();
    }
}
