/*
 * Issues the crypto top-up lookups (supported symbols, exchange rates for one symbol, and a
 * deposit address for a chain and symbol) over the Tio HTTP client. Each method tags its request
 * with the caller's cancel tag, so the caller can cancel pending requests through that tag.
 * Results go to the caller's Callback, and a null response body is reported as onError(null)
 * instead of success.
 */
package com.lanrafen.newpay.feature.blockchain_topup

import com.nortanex.androidutils.listener.TioSuccessCallback
import com.nortanex.httpclient.model.request.CryptoAddressReq
import com.nortanex.httpclient.model.request.CryptoExchangeRateReq
import com.nortanex.httpclient.model.request.CryptoSymbolsReq
import com.nortanex.httpclient.model.response.CryptoAddressResp
import com.nortanex.httpclient.model.response.CryptoExchangeRateResp
import com.nortanex.httpclient.model.response.CryptoSymbolsResp

class BlockChainTopupRepository {

    /**
     * Request supported crypto symbols.
     */
    fun loadSymbols(
        cancelTag: Any,
        callback: Callback<List<CryptoSymbolsResp.Data>>,
    ) {
        val req = CryptoSymbolsReq("2")
        req.setCancelTag(cancelTag)
        req.get(object : TioSuccessCallback<List<CryptoSymbolsResp.Data>>() {
            override fun onTioSuccess(data: List<CryptoSymbolsResp.Data>?) {
                // A null body becomes an error with a null message, so callers of all three
                // loaders must cope with a null msg.
                if (data == null) callback.onError(null) else callback.onSuccess(data)
            }

            override fun onTioError(msg: String?) {
                callback.onError(msg)
            }
        })
    }

    /**
     * Request crypto exchange rates for one selected symbol.
     */
    fun loadExchangeRate(
        symbol: String,
        cancelTag: Any,
        callback: Callback<List<CryptoExchangeRateResp.Data>>,
    ) {
        // The symbol is passed through unchanged, next to a fixed second argument.
        val req = CryptoExchangeRateReq(symbol, "1")
        req.setCancelTag(cancelTag)
        req.get(object : TioSuccessCallback<List<CryptoExchangeRateResp.Data>>() {
            override fun onTioSuccess(data: List<CryptoExchangeRateResp.Data>?) {
                if (data == null) callback.onError(null) else callback.onSuccess(data)
            }

            override fun onTioError(msg: String?) {
                callback.onError(msg)
            }
        })
    }

    /**
     * Request deposit address for the selected chain and symbol.
     */
    fun loadAddress(
        chain: String,
        symbol: String,
        cancelTag: Any,
        callback: Callback<CryptoAddressResp>,
    ) {
        // Chain and symbol are passed as given, with no checks, so empty values reach the server
        // unchanged.
        val req = CryptoAddressReq(chain, symbol)
        req.setCancelTag(cancelTag)
        req.get(object : TioSuccessCallback<CryptoAddressResp>() {
            override fun onTioSuccess(data: CryptoAddressResp?) {
                if (data == null) callback.onError(null) else callback.onSuccess(data)
            }

            override fun onTioError(msg: String?) {
                callback.onError(msg)
            }
        })
    }

    /**
     * For each response the three loaders call exactly one of these two methods, and onSuccess
     * always gets non-null data.
     */
    interface Callback<T> {
        fun onSuccess(data: T)

        fun onError(msg: String?)
    }
}
