/*
 * Fetches the payment and receipt QR strings over HTTP and passes them to a simple callback. Each
 * request carries the caller's cancel tag. A null success body is passed on as an empty string, so
 * onSuccess never receives null. Errors pass along the message, which may be null.
 */
package com.lanrafen.newpay.feature.paycode

import com.nortanex.androidutils.listener.TioSuccessCallback
import com.nortanex.httpclient.model.request.PayPaymentQrReq
import com.nortanex.httpclient.model.request.PayReceiptQrReq

/**
 * 收付款码 Repository
 */
class PayCodeRepository {

    /** 加载付款码字符串。 */
    fun loadPaymentQr(cancelTag: Any, callback: Callback<String>) {
        PayPaymentQrReq().setCancelTag(cancelTag).get(
            object : TioSuccessCallback<String>() {
                override fun onTioSuccess(t: String?) {
                    // orEmpty turns a null body into an empty string, which the screen's observer
                    // then skips instead of rendering.
                    callback.onSuccess(t.orEmpty())
                }

                override fun onTioError(err: String?) {
                    callback.onError(err)
                }
            }
        )
    }

    /**
     * Loads the receipt code string, with the same cancel-tag and null-to-empty handling as
     * loadPaymentQr.
     */
    fun loadReceiptQr(cancelTag: Any, callback: Callback<String>) {
        PayReceiptQrReq().setCancelTag(cancelTag).get(
            object : TioSuccessCallback<String>() {
                override fun onTioSuccess(t: String?) {
                    callback.onSuccess(t.orEmpty())
                }

                override fun onTioError(err: String?) {
                    callback.onError(err)
                }
            }
        )
    }

    /** 简单的成功/失败回调。 */
    interface Callback<T> {
        fun onSuccess(data: T)
        /**
         * The message comes straight from the HTTP error callback and may be null.
         */
        fun onError(msg: String?)
    }
}
