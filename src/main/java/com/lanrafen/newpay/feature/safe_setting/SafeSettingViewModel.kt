/*
 * Drives the safe-setting screen: it loads the credit amount and the credit on/off status, and
 * lets the user change the amount or toggle credit using the pay password. UI state is exposed as
 * LiveData and one-off messages as toast events. The initial load fires the amount and status
 * requests in parallel and clears loading only after both have reported through markAmountReady
 * and markStatusReady. Each update first fetches the current user to obtain payPwdLoginName, then
 * posts the change, then re-reads the affected value. Every request is tagged with this view model
 * so onCleared can cancel them all.
 */
package com.lanrafen.newpay.feature.safe_setting

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.lanrafen.languagelib.R
import com.lanrafen.newpay.feature.paycode.ConsumableEvent
import com.nortanex.androidutils.tools.MoneyAmountUtils
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.model.response.UserCurrResp

class SafeSettingViewModel(
    private val repository: SafeSettingRepository = SafeSettingRepository()
) : ViewModel() {

    sealed class Event {
        data class Toast(val message: String) : Event()
    }

    /**
     * Shared by the initial load and by the amount update; the credit toggle uses updatingCredit
     * instead.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _creditAmount = MutableLiveData("")
    val creditAmount: LiveData<String> = _creditAmount

    private val _creditEnabled = MutableLiveData(false)
    val creditEnabled: LiveData<Boolean> = _creditEnabled

    /**
     * False while a status request is pending, while a toggle is in flight and after a failed
     * status read; updateCreditEnabled ignores calls while it is false.
     */
    private val _creditSwitchEnabled = MutableLiveData(false)
    val creditSwitchEnabled: LiveData<Boolean> = _creditSwitchEnabled

    private val _updatingCredit = MutableLiveData(false)
    val updatingCredit: LiveData<Boolean> = _updatingCredit

    /**
     * Toasts are sent as events rather than kept as screen state; each emit replaces the previous
     * value.
     */
    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    val currentCreditAmount: String
        get() = _creditAmount.value.orEmpty()

    val currentCreditEnabled: Boolean
        get() = _creditEnabled.value == true

    /**
     * initialLoaded makes loadInitial run once per view model; the two ready flags track the
     * parallel initial requests.
     */
    private var initialLoaded = false
    private var amountReady = false
    private var statusReady = false

    fun loadInitial() {
        if (initialLoaded) return
        initialLoaded = true
        amountReady = false
        statusReady = false
        _loading.value = true
        requestCreditAmount()
        // Only the initial status request marks statusReady, so it stays true afterwards and later
        // amount refreshes can clear loading on their own.
        requestCreditStatus(markInitialReady = true)
    }

    fun refreshCreditStatus() {
        requestCreditStatus()
    }

    fun updateCreditAmount(amount: String, payPwd: String) {
        // Input is in yuan and is sent in fen; a null or empty conversion rejects the input with a
        // toast before any request is made.
        val amountFen = MoneyAmountUtils.yuanToFen(amount).orEmpty()
        if (amountFen.isEmpty()) {
            emitToast(stringRes(R.string.j1742))
            return
        }

        _loading.value = true
        // The update request needs the user's payPwdLoginName as loginname, so the current user is
        // fetched first.
        repository.loadCurrentUser(this, object : SafeSettingRepository.Callback<UserCurrResp> {
            override fun onSuccess(data: UserCurrResp) {
                val payPwdLoginName = data.payPwdLoginName
                if (TextUtils.isEmpty(payPwdLoginName)) {
                    _loading.value = false
                    emitToast(stringRes(R.string.j1755))
                    return
                }

                repository.updateCreditAmount(
                    amount = amountFen,
                    payPwd = payPwd,
                    loginname = payPwdLoginName,
                    cancelTag = this@SafeSettingViewModel,
                    callback = object : SafeSettingRepository.Callback<Any> {
                        override fun onSuccess(data: Any) {
                            emitToast(stringRes(R.string.j1772))
                            // Resetting amountReady and raising loading again lets
                            // requestCreditAmount clear the spinner through markAmountReady,
                            // because statusReady is already true after the initial load.
                            amountReady = false
                            _loading.value = true
                            requestCreditAmount()
                        }

                        override fun onError(msg: String?) {
                            _loading.value = false
                            emitErrorToast(msg)
                        }
                    }
                )
            }

            override fun onError(msg: String?) {
                _loading.value = false
                emitErrorToast(msg)
            }
        })
    }

    fun updateCreditEnabled(open: Boolean, payPwd: String) {
        // Drops repeated taps while an update is in flight or while the status is unknown.
        if (_updatingCredit.value == true || _creditSwitchEnabled.value != true) return

        _updatingCredit.value = true
        // Disabled immediately so that no second toggle can start before this one finishes.
        _creditSwitchEnabled.value = false
        repository.loadCurrentUser(this, object : SafeSettingRepository.Callback<UserCurrResp> {
            override fun onSuccess(data: UserCurrResp) {
                val payPwdLoginName = data.payPwdLoginName
                if (TextUtils.isEmpty(payPwdLoginName)) {
                    // On failure the switch stays disabled until a later refreshCreditStatus
                    // succeeds.
                    finishCreditUpdate(enableSwitch = false)
                    emitToast(stringRes(R.string.j1755))
                    return
                }

                repository.updateCreditEnabled(
                    open = open,
                    payPwd = payPwd,
                    loginname = payPwdLoginName,
                    cancelTag = this@SafeSettingViewModel,
                    callback = object : SafeSettingRepository.Callback<Any> {
                        override fun onSuccess(data: Any) {
                            // Re-reads the status so that creditEnabled matches the server;
                            // because onComplete is passed, the result of the read picks the toast
                            // and whether the switch is re-enabled.
                            requestCreditStatus { statusOk ->
                                finishCreditUpdate(statusOk)
                                if (statusOk) {
                                    emitToast(stringRes(R.string.j1773))
                                } else {
                                    emitToast(stringRes(R.string.j1774))
                                }
                            }
                        }

                        override fun onError(msg: String?) {
                            finishCreditUpdate(enableSwitch = false)
                            emitErrorToast(msg)
                        }
                    }
                )
            }

            override fun onError(msg: String?) {
                finishCreditUpdate(enableSwitch = false)
                emitErrorToast(msg)
            }
        })
    }

    private fun requestCreditAmount() {
        repository.loadCreditAmount(this, object : SafeSettingRepository.Callback<String> {
            override fun onSuccess(data: String) {
                // An empty formatted amount leaves the previously shown amount in place; both
                // success and error mark the amount ready so loading can clear.
                val displayAmount = MoneyAmountUtils.fenToYuanPlain(data).orEmpty()
                if (!TextUtils.isEmpty(displayAmount)) {
                    _creditAmount.value = displayAmount
                }
                markAmountReady()
            }

            override fun onError(msg: String?) {
                emitErrorToast(msg)
                markAmountReady()
            }
        })
    }

    // When onComplete is given, it decides the switch state instead of this method.
    private fun requestCreditStatus(
        markInitialReady: Boolean = false,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        // The switch stays disabled while the request is pending.
        _creditSwitchEnabled.value = false
        repository.loadCreditStatus(this, object : SafeSettingRepository.Callback<Int> {
            override fun onSuccess(data: Int) {
                // Only 1 means enabled; for example the default 2 for a missing status gives
                // false.
                _creditEnabled.value = data == 1
                if (markInitialReady) {
                    markStatusReady()
                }
                if (onComplete != null) {
                    onComplete(true)
                } else {
                    _creditSwitchEnabled.value = true
                }
            }

            // creditEnabled is left unchanged on error.
            override fun onError(msg: String?) {
                if (markInitialReady) {
                    markStatusReady()
                }
                // With onComplete the error toast is skipped here, because the caller shows its
                // own failure message.
                if (onComplete != null) {
                    onComplete(false)
                } else {
                    _creditSwitchEnabled.value = false
                    emitErrorToast(msg)
                }
            }
        })
    }

    /**
     * Success paths use the default true; failure paths pass false.
     */
    private fun finishCreditUpdate(enableSwitch: Boolean = true) {
        _updatingCredit.value = false
        _creditSwitchEnabled.value = enableSwitch
    }

    private fun markAmountReady() {
        amountReady = true
        dismissLoadingIfReady()
    }

    private fun markStatusReady() {
        statusReady = true
        dismissLoadingIfReady()
    }

    /**
     * Whichever initial response arrives second clears loading; if the amount arrives first,
     * statusReady is still false and loading stays true.
     */
    private fun dismissLoadingIfReady() {
        if (amountReady && statusReady) {
            _loading.value = false
        }
    }

    /**
     * Null or blank messages, such as the null-user case, produce no toast.
     */
    private fun emitErrorToast(msg: String?) {
        if (!msg.isNullOrBlank()) {
            emitToast(msg)
        }
    }

    private fun emitToast(message: String) {
        _events.value = ConsumableEvent(Event.Toast(message))
    }

    private fun stringRes(resId: Int): String {
        // Strings come from the application context, so no Activity reference is held.
        return Utils.getApp().getString(resId)
    }

    override fun onCleared() {
        // Every repository call passes this view model as its cancel tag, so this cancels all
        // requests it started.
        TioHttpClient.cancel(this)
        super.onCleared()
    }
}
