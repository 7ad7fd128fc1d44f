/*
 * Fetches storage configuration from the getTencentCos endpoint, adding no parameters of its own.
 * The reply is declared as BaseResp wrapping TxyOssConfigResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.TxyOssConfigResp;

import java.lang.reflect.Type;

public class TxyOssConfigReq extends BaseReq<TxyOssConfigResp> {
    @Override
    public String path() {
        return "/mytio/tioConf/getTencentCos.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<TxyOssConfigResp>>() {
        }.getType();
    }
}
