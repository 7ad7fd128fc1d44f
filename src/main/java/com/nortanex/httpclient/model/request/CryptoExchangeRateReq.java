/*
 * Asks for exchange rates for a symbol and a type, and decodes the body as a BaseResp holding a
 * list of CryptoExchangeRateResp.Data.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.CryptoExchangeRateResp;

import java.lang.reflect.Type;
import java.util.List;

public class CryptoExchangeRateReq extends BaseReq<List<CryptoExchangeRateResp.Data>> {
    private final String symbol;
    private final String type;

    public CryptoExchangeRateReq(String symbol, String type) {
        this.symbol = symbol;
        this.type = type;
    }

    @Override
    public TioMap<String, String> params() {
        // Parameters go in the order p_is_android, symbol, type. A null symbol or type is left out
        // rather than sent.
        return TioMap.getParamMap()
                .append("symbol", symbol)
                .append("type", type);
    }

    @Override
    public Type bodyType() {
        // The TypeToken nests the list inside BaseResp, so each element is built as
        // CryptoExchangeRateResp.Data.
        return new TypeToken<BaseResp<List<CryptoExchangeRateResp.Data>>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/crypto/exchangeRate.tio_x";
    }
}
