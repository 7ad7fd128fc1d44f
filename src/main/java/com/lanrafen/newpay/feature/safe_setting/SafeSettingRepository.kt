/*
 * Wraps five HTTP request types so that callers see one small callback interface instead of
 * TioSuccessCallback. Each method builds its request, attaches the caller's cancel tag, sends it
 * with get for reads or post for updates, and forwards the outcome to the given Callback. Null
 * success payloads are replaced with defaults, or with an error in the user lookup, so callers
 * always receive a non-null value. The repository keeps no state between calls.
 */
package com.lanrafen.newpay.feature.safe_setting

import com.nortanex.androidutils.listener.TioSuccessCallback
import com.nortanex.httpclient.model.request.PayCreditReq
import com.nortanex.httpclient.model.request.PayCreditStatusReq
import com.nortanex.httpclient.model.request.PayQrCreditAmountReq
import com.nortanex.httpclient.model.request.PayQrCreditReq
import com.nortanex.httpclient.model.request.UserCurrReq
import com.nortanex.httpclient.model.response.UserCurrResp

class SafeSettingRepository {

    /**
     * Each adapter below forwards a single response to one of these two methods.
     */
    interface Callback<T> {
        fun onSuccess(data: T)
        fun onError(msg: String?)
    }

    fun loadCreditAmount(cancelTag: Any, callback: Callback<String>) {
        // The cancel tag groups requests so they can be cancelled together; the view model passes
        // itself and cancels by that tag when it is cleared.
        PayQrCreditAmountReq()
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<String>() {
                override fun onTioSuccess(data: String?) {
                    // A missing body becomes an empty string so that the non-null String contract
                    // holds.
                    callback.onSuccess(data ?: "")
                }

                override fun onTioError(msg: String) {
                    callback.onError(msg)
                }
            })
    }

    fun loadCreditStatus(cancelTag: Any, callback: Callback<Int>) {
        PayCreditStatusReq()
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<Int>() {
                override fun onTioSuccess(data: Int?) {
                    // A missing status defaults to 2; the view model treats only 1 as enabled, so
                    // a missing status reads as disabled.
                    callback.onSuccess(data ?: 2)
                }

                override fun onTioError(msg: String) {
                    callback.onError(msg)
                }
            })
    }

    fun loadCurrentUser(cancelTag: Any, callback: Callback<UserCurrResp>) {
        UserCurrReq()
            .setCancelTag(cancelTag)
            .get(object : TioSuccessCallback<UserCurrResp>() {
                override fun onTioSuccess(data: UserCurrResp?) {
                    // A null user is reported as an error with a null message, which the view
                    // model's emitErrorToast skips, so no toast appears.
                    if (data == null) {
                        callback.onError(null)
                    } else {
                        callback.onSuccess(data)
                    }
                }

                override fun onTioError(msg: String) {
                    callback.onError(msg)
                }
            })
    }

    fun updateCreditAmount(
        amount: String,
        payPwd: String,
        loginname: String,
        cancelTag: Any,
        callback: Callback<Any>
    ) {
        PayQrCreditReq(amount, payPwd, loginname)
            .setCancelTag(cancelTag)
            .post(object : TioSuccessCallback<Any>() {
                override fun onTioSuccess(data: Any?) {
                    // Callers ignore this value, so a fresh Any only satisfies the non-null type.
                    callback.onSuccess(data ?: Any())
                }

                override fun onTioError(msg: String) {
                    callback.onError(msg)
                }
            })
    }

    fun updateCreditEnabled(
        open: Boolean,
        payPwd: String,
        loginname: String,
        cancelTag: Any,
        callback: Callback<Any>
    ) {
        PayCreditReq(open, payPwd, loginname)
            .setCancelTag(cancelTag)
            .post(object : TioSuccessCallback<Any>() {
                override fun onTioSuccess(data: Any?) {
                    callback.onSuccess(data ?: Any())
                }

                override fun onTioError(msg: String) {
                    callback.onError(msg)
                }
            })
    }
}
