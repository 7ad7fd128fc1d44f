/*
 * Request to the getAli path that adds no parameters of its own and decodes the body as BaseResp
 * of AlyOssConfigResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.AlyOssConfigResp;

import java.lang.reflect.Type;

public class AlyOssConfigReq extends BaseReq<AlyOssConfigResp> {
    @Override
    public String path() {
        return "/mytio/tioConf/getAli.tio_x";
    }

    @Override
    public Type bodyType() {
        // The anonymous TypeToken subclass keeps the generic argument, which erasure would
        // otherwise lose.
        return new TypeToken<BaseResp<AlyOssConfigResp>>() {
        }.getType();
    }
}
