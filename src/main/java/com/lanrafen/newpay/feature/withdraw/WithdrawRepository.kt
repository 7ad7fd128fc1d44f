/*
 * Wraps two GET requests, one for wallet info and one for pay commission, behind a small Callback
 * interface, so callers never handle the HTTP client's callback types. Each request carries the
 * caller's cancel tag. A success that delivers a null response is passed on as onError(null), so
 * onSuccess always receives a non-null value.
 */
package com.lanrafen.newpay.feature.withdraw

import com.nortanex.androidutils.listener.TioSuccessCallback
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.PayCommissionReq
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq
import com.nortanex.httpclient.model.response.PayCommissionResp
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp

internal class WithdrawRepository {
    fun loadWalletInfo(cancelTag: Any, callback: Callback<PayGetWalletInfoResp>) {
        // The cancel tag lets the caller abort this request later; the view model passes itself
        // and cancels by that tag in onCleared.
        PayGetWalletInfoReq()
            .setCancelTag(cancelTag)
            .get(object : TioCallback<PayGetWalletInfoResp>() {
                override fun onTioSuccess(resp: PayGetWalletInfoResp?) {
                    // A missing body counts as a failure with no message, which the view model
                    // replaces with its own fallback text.
                    if (resp == null) callback.onError(null) else callback.onSuccess(resp)
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    fun loadPayCommission(cancelTag: Any, callback: Callback<PayCommissionResp>) {
        PayCommissionReq()
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<PayCommissionResp>() {
                override fun onTioSuccess(resp: PayCommissionResp?) {
                    if (resp == null) callback.onError(null) else callback.onSuccess(resp)
                }

                override fun onTioError(msg: String?) {
                    callback.onError(msg)
                }
            })
    }

    interface Callback<T> {
        fun onSuccess(data: T)

        fun onError(msg: String?)
    }

}
