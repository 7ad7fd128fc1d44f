/*
 * Requests an address for a chain and a symbol, optionally with a qr value. Its parameters start
 * from the p_is_android map rather than from the base parameters, and the reply decodes to
 * CryptoAddressResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.CryptoAddressResp;

import java.lang.reflect.Type;

public class CryptoAddressReq extends BaseReq<CryptoAddressResp> {
    private final String chain;
    private final String symbol;
    private final String qr;

    public CryptoAddressReq(String chain, String symbol) {
        // Passes a null qr, so the qr key is left out of the request.
        this(chain, symbol, null);
    }

    public CryptoAddressReq(String chain, String symbol, String qr) {
        this.chain = chain;
        this.symbol = symbol;
        this.qr = qr;
    }

    @Override
    public TioMap<String, String> params() {
        // Null fields are skipped by TioMap: built through the two-argument constructor, the map
        // holds p_is_android, chain and symbol, in that order.
        return TioMap.getParamMap()
                .append("chain", chain)
                .append("symbol", symbol)
                .append("qr", qr);
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<CryptoAddressResp>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/crypto/address.tio_x";
    }
}
