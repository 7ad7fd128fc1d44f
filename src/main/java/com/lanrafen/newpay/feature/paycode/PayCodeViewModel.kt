/*
 * Fetches a payment QR string from the repository and exposes loading, refreshing, the QR text and
 * one-shot toast events as LiveData. There are two request paths: loadInitial, which shows
 * loading, and refreshPaymentQr, which uses the refreshing flag and refuses to start while either
 * flag is set. When a request succeeds, the spinner is not cleared here. It stays on until the
 * view reports the drawn code through onPaymentQrRendered. An empty result or an error ends the
 * wait at once and shows a toast.
 */
package com.lanrafen.newpay.feature.paycode

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.lanrafen.languagelib.R
import com.nortanex.httpclient.TioHttpClient

class PayCodeViewModel(
    private val repository: PayCodeRepository = PayCodeRepository(),
) : ViewModel() {

    sealed class Event {
        data class Toast(val message: String) : Event()
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = _refreshing

    private val _paymentQr = MutableLiveData<String?>()
    val paymentQr: LiveData<String?> = _paymentQr

    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    /**
     * Makes loadInitial a no-op after the first call.
     */
    private var initialLoaded = false
    private var paymentQrReady = false

    fun loadInitial() {
        if (initialLoaded) return
        initialLoaded = true
        paymentQrReady = false
        _loading.value = true
        requestPaymentQr()
    }

    fun onPaymentQrRendered() {
        // Clears refreshing only if a refresh was running; markPaymentQrReady then ends any
        // initial loading too.
        if (_refreshing.value == true) {
            _refreshing.value = false
        }
        markPaymentQrReady()
    }

    fun refreshPaymentQr() {
        if (_loading.value == true || _refreshing.value == true) return
        _refreshing.value = true
        repository.loadPaymentQr(this, object : PayCodeRepository.Callback<String> {
            override fun onSuccess(data: String) {
                if (TextUtils.isEmpty(data)) {
                    _refreshing.value = false
                    emitToast(stringRes(R.string.j1765))
                    return
                }
                // Refreshing stays true until the view calls onPaymentQrRendered after drawing
                // this string.
                _paymentQr.value = data
            }

            override fun onError(msg: String?) {
                _refreshing.value = false
                emitErrorToast(msg)
            }
        })
    }

    private fun requestPaymentQr() {
        repository.loadPaymentQr(this, object : PayCodeRepository.Callback<String> {
            override fun onSuccess(data: String) {
                if (TextUtils.isEmpty(data)) {
                    emitToast(stringRes(R.string.j1765))
                    markPaymentQrReady()
                    return
                }
                // Loading stays on here; it ends only when the view calls onPaymentQrRendered.
                _paymentQr.value = data
            }

            override fun onError(msg: String?) {
                emitErrorToast(msg)
                markPaymentQrReady()
            }
        })
    }

    private fun markPaymentQrReady() {
        paymentQrReady = true
        dismissLoadingIfReady()
    }

    /**
     * Loading turns false only once paymentQrReady is set, which happens after render, an empty
     * result or an error.
     */
    private fun dismissLoadingIfReady() {
        if (paymentQrReady) {
            _loading.value = false
        }
    }

    private fun emitErrorToast(msg: String?) {
        // Null or blank error messages produce no toast, though the waiting flags are still
        // cleared by the caller.
        if (!msg.isNullOrBlank()) {
            emitToast(msg)
        }
    }

    private fun emitToast(message: String) {
        _events.value = ConsumableEvent(Event.Toast(message))
    }

    private fun stringRes(resId: Int): String {
        return Utils.getApp().getString(resId)
    }

    override fun onCleared() {
        // Passes this view model, the same object given to every loadPaymentQr call, to the
        // client's cancel before clearing.
        TioHttpClient.cancel(this)
        super.onCleared()
    }
}
