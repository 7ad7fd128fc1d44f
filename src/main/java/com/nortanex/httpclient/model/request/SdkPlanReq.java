/*
 * Queries the SDK plan at a path without the .tio_x suffix that the other requests here use. It
 * adds no parameters and expects BaseResp wrapping SdkPlanResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SdkPlanResp;

import java.lang.reflect.Type;

/**
 * SDK计划查询
 */
public class SdkPlanReq extends BaseReq<SdkPlanResp> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SdkPlanResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/imx/plan";
    }
}
