/*
 * Fetches a receipt QR payload through PayCodeRepository and exposes it, with loading and
 * refreshing flags and toast events, as LiveData. A successful non-empty result only publishes the
 * payload; the active flag stays set until the view calls onReceiptQrRendered. Empty data or an
 * error clears the flag at once and may emit a toast. The instance is passed to each repository
 * call and later to TioHttpClient.cancel in onCleared.
 */
package com.lanrafen.newpay.feature.paycode

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.lanrafen.languagelib.R
import com.nortanex.httpclient.TioHttpClient

class ReceiveCodeViewModel(
    private val repository: PayCodeRepository = PayCodeRepository()
) : ViewModel() {
    sealed class Event {
        data class Toast(val message: String) : Event()
    }

    /**
     * Makes loadInitial run its fetch once per ViewModel, even if it is called again.
     */
    private var initialLoaded = false
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _refreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> = _refreshing
    private val _receiptQr = MutableLiveData<String>()
    val receiptQr: LiveData<String> = _receiptQr
    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    fun loadInitial() {
        if (initialLoaded) return
        initialLoaded = true
        _loading.value = true
        repository.loadReceiptQr(this, object : PayCodeRepository.Callback<String> {
            override fun onSuccess(data: String) {
                if (TextUtils.isEmpty(data)) {
                    _loading.value = false
                    emitToast(stringRes(R.string.j1744))
                } else {
                    // Loading stays true here; onReceiptQrRendered clears it once the view has
                    // drawn the code.
                    _receiptQr.value = data
                }
            }

            override fun onError(msg: String?) {
                _loading.value = false
                emitErrorToast(msg)
            }
        })
    }

    fun onReceiptQrRendered() {
        // Clears refreshing only if set, so the same callback serves both the first load and a
        // refresh.
        if (_refreshing.value == true) _refreshing.value = false
        _loading.value = false
    }

    fun refreshReceiptQr() {
        // Refusing while either flag is set avoids overlapping fetches started from this
        // ViewModel.
        if (_loading.value == true || _refreshing.value == true) return
        _refreshing.value = true
        repository.loadReceiptQr(this, object : PayCodeRepository.Callback<String> {
            override fun onSuccess(data: String) {
                if (TextUtils.isEmpty(data)) {
                    _refreshing.value = false
                    emitToast(stringRes(R.string.j1744))
                } else {
                    _receiptQr.value = data
                }
            }

            override fun onError(msg: String?) {
                _refreshing.value = false
                emitErrorToast(msg)
            }
        })
    }

    override fun onCleared() {
        TioHttpClient.cancel(this)
        super.onCleared()
    }

    private fun emitErrorToast(msg: String?) {
        // A null or blank message emits no toast.
        if (!msg.isNullOrBlank()) emitToast(msg)
    }

    private fun emitToast(message: String) {
        _events.value = ConsumableEvent(Event.Toast(message))
    }

    private fun stringRes(resId: Int): String = Utils.getApp().getString(resId)
}
