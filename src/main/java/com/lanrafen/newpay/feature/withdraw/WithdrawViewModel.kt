/*
 * Holds the withdraw screen's state: the typed amount, a balance label, and the latest wallet
 * balance and commission limits fetched through the repository. loadInitial fetches both once, and
 * reload fetches them again, optionally clearing cached data first and showing errors.
 * onWithdrawClicked checks the amount against the cached balance and limits, comparing both in
 * fen. It reports every outcome as a one-shot event on a LiveData that the view observes. Pending
 * requests are tagged with this view model and cancelled when it is cleared.
 */
package com.lanrafen.newpay.feature.withdraw

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.lanrafen.languagelib.R
import com.lanrafen.newpay.tools.MoneyUtils
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.model.response.PayCommissionResp
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp
import java.util.Locale

internal class WithdrawViewModel : ViewModel() {
    val amount = ObservableField("")
    /**
     * The label starts with the same text it is reset to when the balance fails to load or reload
     * clears stale data.
     */
    val remainingRmb = ObservableField(StringUtils.getString(R.string.j423))

    private val repository = WithdrawRepository()

    /**
     * Makes loadInitial run once per view model instance; reload and the refresh methods skip this
     * guard.
     */
    private var initialLoaded = false
    /**
     * Null means the balance is not loaded or the last load failed, and onWithdrawClicked then
     * refuses with toast j422.
     */
    private var remainingRmbYuan: String? = null
    private var payCommissionResp: PayCommissionResp? = null

    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    fun loadInitial() {
        if (initialLoaded) return
        initialLoaded = true

        // Initial loads are silent: a failure only clears the cached value and shows no toast.
        refreshWalletInfo(withdrawAll = false, showError = false)
        refreshPayCommission(showError = false)
    }

    /**
     * Without clearStaleData, old values stay until each response replaces them, and failures show
     * no toast.
     */
    fun reload(clearStaleData: Boolean = false) {
        if (clearStaleData) {
            remainingRmbYuan = null
            payCommissionResp = null
            remainingRmb.set(StringUtils.getString(R.string.j423))
        }
        refreshWalletInfo(withdrawAll = false, showError = clearStaleData)
        refreshPayCommission(showError = clearStaleData)
    }

    fun refreshWalletInfo(withdrawAll: Boolean, showError: Boolean = false) {
        repository.loadWalletInfo(this, object : WithdrawRepository.Callback<PayGetWalletInfoResp> {
            override fun onSuccess(data: PayGetWalletInfoResp) {
                // If the conversion returns null, the response is ignored and the previous balance
                // and label stay as they were.
                val yuan = MoneyUtils.fen2yuan(data.cny) ?: return
                remainingRmbYuan = yuan

                remainingRmb.set(
                    String.format(
                        Locale.getDefault(),
                        StringUtils.getString(R.string.j421),
                        yuan
                    )
                )

                // A withdraw-all refresh copies the whole balance into the amount field and asks
                // the view to move the cursor behind it.
                if (withdrawAll) {
                    amount.set(yuan)
                    emit(Event.MoveAmountCursorToEnd)
                }
            }

            override fun onError(msg: String?) {
                remainingRmbYuan = null
                remainingRmb.set(StringUtils.getString(R.string.j423))

                // A null or blank server message is replaced by the generic load-failure string.
                if (showError) {
                    emit(
                        Event.Toast(
                            msg.takeIf { !it.isNullOrBlank() }
                                ?: StringUtils.getString(R.string.j422)
                        )
                    )
                }
            }
        })
    }

    fun refreshPayCommission(showError: Boolean = false) {
        repository.loadPayCommission(this, object : WithdrawRepository.Callback<PayCommissionResp> {
            override fun onSuccess(data: PayCommissionResp) {
                payCommissionResp = data
            }

            override fun onError(msg: String?) {
                // Clearing the limits blocks onWithdrawClicked until a later load succeeds.
                payCommissionResp = null
                if (showError) {
                    emit(
                        Event.Toast(
                            msg.takeIf { !it.isNullOrBlank() }
                                ?: StringUtils.getString(R.string.j892)
                        )
                    )
                }
            }
        })
    }

    fun onWithdrawClicked() {
        // The balance is checked before the commission, so when both are missing only the balance
        // toast is shown.
        val remainingRmbYuanValue = remainingRmbYuan ?: run {
            emit(Event.ToastRes(R.string.j422))
            return
        }

        val payCommissionResp = payCommissionResp ?: run {
            emit(Event.ToastRes(R.string.j892))
            return
        }

        val amountValue = amount.get().orEmpty()
        try {
            // A null conversion is turned into an exception so that unparseable input reaches the
            // catch below and gets toast j573.
            val amountLong = MoneyUtils.yuan2fen(amountValue)?.toLong()
                ?: throw NumberFormatException()
            val min = payCommissionResp.min
            val max = payCommissionResp.max
            val rmb = MoneyUtils.yuan2fen(remainingRmbYuanValue)?.toLong()
                ?: throw NumberFormatException()
            // Checks run in order (minimum, maximum, balance), and only the first failure is
            // reported. Example in fen: amount 1250, min 100, max 500000, balance 1000 passes the
            // first two checks and fails the third, so the toast shows fen2yuan(1000).
            when {
                amountLong < min -> {
                    emit(
                        Event.Toast(
                            StringUtils.format(
                                StringUtils.getString(R.string.j369), MoneyUtils.fen2yuan(min)
                            )
                        )
                    )
                    return
                }

                amountLong > max -> {
                    emit(
                        Event.Toast(
                            StringUtils.format(
                                StringUtils.getString(R.string.j367),
                                MoneyUtils.fen2yuan(max)
                            )
                        )
                    )
                    return
                }

                amountLong > rmb -> {
                    emit(
                        Event.Toast(
                            StringUtils.format(
                                StringUtils.getString(R.string.j366),
                                MoneyUtils.fen2yuan(rmb)
                            )
                        )
                    )
                    return
                }

                else -> Unit
            }
        } catch (_: Exception) {
            // Input that cannot be parsed gets the same prompt as an empty amount.
            emit(Event.ToastRes(R.string.j573))
            return
        }
        // An amount that fails to parse is rejected in the catch above; an empty one is also
        // rejected here.
        if (amountValue.isEmpty()) {
            emit(Event.ToastRes(R.string.j573))
            return
        }

        // The amount is passed to the dialog exactly as typed, not in its converted fen form.
        emit(Event.ShowWithdrawDialog(amountValue))
    }

    private fun emit(event: Event) {
        // setValue must run on the main thread, and an event the observer has not yet received is
        // overwritten by the next one.
        _events.value = ConsumableEvent(event)
    }

    internal sealed class Event {
        object MoveAmountCursorToEnd : Event()
        data class ShowWithdrawDialog(val amountYuan: String) : Event()
        data class Toast(val message: String) : Event()
        data class ToastRes(val resId: Int) : Event()
    }

    override fun onCleared() {
        // Cancels both loads, which were tagged with this instance, so no callback updates state
        // after the view model is cleared.
        TioHttpClient.cancel(this)
        super.onCleared()
    }
}
