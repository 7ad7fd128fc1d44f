/*
 * Fetches the SMS country codes, adding no parameters of its own. The reply is read as BaseResp
 * wrapping a List of SmsCountryCodeResp, and the TypeToken keeps that nested generic type intact.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SmsCountryCodeResp;

import java.lang.reflect.Type;
import java.util.List;

public class SmsCountryCodesReq extends BaseReq<List<SmsCountryCodeResp>> {
    @Override
    public String path() {
        return "/mytio/sms/country/codes.tio_x";
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<SmsCountryCodeResp>>>() {
        }.getType();
    }
}
