/*
 * Wraps each backend call of the crypto withdrawal flow. Every method builds a request object,
 * registers the caller's cancel tag on it, and sends it: get for lookups, post for the withdrawal
 * submission. The library callback is then turned into the nested Callback. A null response body
 * goes to onError(null), so onSuccess only ever receives non-null data. The class keeps no state
 * between calls, so the methods do not depend on each other or on the order in which they are
 * called.
 */
package com.lanrafen.newpay.feature.withdraw

import com.nortanex.androidutils.listener.TioSuccessCallback
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.CryptoExchangeRateReq
import com.nortanex.httpclient.model.request.CryptoSymbolsReq
import com.nortanex.httpclient.model.request.PayCommissionReq
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq
import com.nortanex.httpclient.model.request.PayWithholdReq
import com.nortanex.httpclient.model.request.UserCurrReq
import com.nortanex.httpclient.model.response.CryptoExchangeRateResp
import com.nortanex.httpclient.model.response.CryptoSymbolsResp
import com.nortanex.httpclient.model.response.PayCommissionResp
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp
import com.nortanex.httpclient.model.response.PayWithholdResp
import com.nortanex.httpclient.model.response.UserCurrResp

/**
 * Has no fields, so one instance can issue any number of requests without anything to reset
 * between them.
 */
class CryptoWithdrawRepository {
    /**
     * 加载支持提取的币种
     */
    fun loadSymbols(cancelTag: Any, callback: Callback<List<CryptoSymbolsResp.Data>>) {
        // The literal "1" is the request's only constructor argument. The cancel tag from the
        // caller is attached before sending, so requests can be grouped under one tag.
        CryptoSymbolsReq("1")
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<List<CryptoSymbolsResp.Data>?>() {
                override fun onTioSuccess(body: List<CryptoSymbolsResp.Data>?) {
                    // A successful call with no body is treated as a failure with no message.
                    // Callers must therefore handle onError(null) as well as a server message.
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 加载汇率
     */
    fun loadExchangeRate(symbol: String, cancelTag: Any, callback: Callback<List<CryptoExchangeRateResp.Data>>) {
        // Passes the chosen symbol together with the literal "2". The result is a list of rate
        // entries, mapped to the callback in the same way as loadSymbols.
        CryptoExchangeRateReq(symbol, "2")
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<List<CryptoExchangeRateResp.Data>?>() {
                override fun onTioSuccess(body: List<CryptoExchangeRateResp.Data>?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 加载钱包信息
     */
    fun loadWalletInfo(cancelTag: Any, callback: Callback<PayGetWalletInfoResp>) {
        // This call and both commission loads extend TioCallback, while the other calls use
        // TioSuccessCallback. The null-body mapping is identical in all of them.
        PayGetWalletInfoReq()
            .setCancelTag(cancelTag)
            .get(object : TioCallback<PayGetWalletInfoResp?>() {
                override fun onTioSuccess(body: PayGetWalletInfoResp?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 加载提现手续费
     */
    fun loadPayCommission(cancelTag: Any, callback: Callback<PayCommissionResp>) {
        // The overload without an amount builds PayCommissionReq with no arguments.
        PayCommissionReq()
            .setCancelTag(cancelTag)
            .get(object : TioCallback<PayCommissionResp?>() {
                override fun onTioSuccess(body: PayCommissionResp?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 加载提现手续费
     */
    fun loadPayCommission(amount: String, cancelTag: Any, callback: Callback<PayCommissionResp>) {
        // Same mapping as the overload above. The only difference is that amount is handed to
        // PayCommissionReq unchanged, as a string.
        PayCommissionReq(amount)
            .setCancelTag(cancelTag)
            .get(object : TioCallback<PayCommissionResp?>() {
                override fun onTioSuccess(body: PayCommissionResp?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 加载当前用户信息
     */
    fun loadCurrentUser(cancelTag: Any, callback: Callback<UserCurrResp>) {
        UserCurrReq()
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<UserCurrResp?>() {
                override fun onTioSuccess(body: UserCurrResp?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * 提交加密货币提现
     */
    fun submitCryptoWithdraw(
        amount: String,
        payPwd: String,
        loginname: String,
        symbol: String,
        chain: String,
        address: String,
        cancelTag: Any,
        callback: Callback<PayWithholdResp>,
    ) {
        // This is the only method here that uses post. The six strings go to PayWithholdReq in
        // exactly this order, and payPwd is passed as given, with no change in this class.
        PayWithholdReq(amount, payPwd, loginname, symbol, chain, address)
            .setCancelTag(cancelTag)
            .post(object : TioSuccessCallback<PayWithholdResp?>() {
                override fun onTioSuccess(body: PayWithholdResp?) {
                    if (body == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(body)
                    }
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    /**
     * Result contract shared by every method here. Each mapped outcome of a request calls one of
     * these two methods.
     */
    interface Callback<T> {
        fun onSuccess(data: T)
        /**
         * msg is null either when the response body was null or when the library itself passed
         * null to onTioError.
         */
        fun onError(msg: String?)
    }
}
