/*
 * Lists symbols for a given type by sending p_is_android and type, and decodes the reply as a list
 * of CryptoSymbolsResp.Data.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.CryptoSymbolsResp;

import java.lang.reflect.Type;
import java.util.List;

public class CryptoSymbolsReq extends BaseReq<List<CryptoSymbolsResp.Data>> {
    private final String type;

    public CryptoSymbolsReq(String type) {
        this.type = type;
    }

    @Override
    public TioMap<String, String> params() {
        // If type is null, the request carries only p_is_android=1.
        return TioMap.getParamMap()
                .append("type", type);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<List<CryptoSymbolsResp.Data>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/crypto/symbols.tio_x";
    }
}
