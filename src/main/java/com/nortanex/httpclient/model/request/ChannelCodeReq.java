/*
 * Sends a registration channel to the regChannel path on top of the base parameters and expects a
 * string payload.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class ChannelCodeReq extends BaseReq<String> {
    private String regChannel = "";

    public ChannelCodeReq(String channel) {
        // Concatenation turns any argument into a non-null string, with null becoming "null", so
        // TioMap never drops this entry.
        this.regChannel = "" + channel;
    }

    @Override
    public String path() {
        return "/mytio/user/regChannel.tio_x";
    }

    @Override
    public TioMap<String, String> params() {
        return super.params().append("regChannel", regChannel);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }
}
