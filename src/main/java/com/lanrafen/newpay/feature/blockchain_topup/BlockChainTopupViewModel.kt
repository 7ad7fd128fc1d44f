/*
 * Drives a crypto top-up screen. It loads the list of coins with their chains, keeps track of the
 * selected coin and chain by index, and for each selection starts an exchange-rate request and a
 * deposit-address request together. loadInitial must run first: it selects index 0 for both and
 * starts the first fetch, while selectSymbol and selectChain change the indices and fetch again.
 * Results, a loading flag and one-shot toast events reach the view through LiveData, and the
 * loading flag stays on until both requests have answered. Each callback compares its own request
 * id with the latest one, so only the newest selection updates the screen, and onCleared cancels
 * outstanding calls.
 */
package com.lanrafen.newpay.feature.blockchain_topup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.lanrafen.languagelib.R
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.model.response.CryptoAddressResp
import com.nortanex.httpclient.model.response.CryptoExchangeRateResp
import com.nortanex.httpclient.model.response.CryptoSymbolsResp
import java.math.BigDecimal

class BlockChainTopupViewModel(
    private val repository: BlockChainTopupRepository = BlockChainTopupRepository()
) : ViewModel() {

    sealed class Event {
        data class Toast(val message: String) : Event()
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _selectedSymbolText = MutableLiveData("")
    val selectedSymbolText: LiveData<String> = _selectedSymbolText

    private val _selectedSymbolIcon = MutableLiveData("")
    val selectedSymbolIcon: LiveData<String> = _selectedSymbolIcon

    private val _selectedChainText = MutableLiveData("")
    val selectedChainText: LiveData<String> = _selectedChainText

    private val _selectedChainCode = MutableLiveData("")
    val selectedChainCode: LiveData<String> = _selectedChainCode

    private val _rateText = MutableLiveData("")
    val rateText: LiveData<String> = _rateText

    private val _address = MutableLiveData("")
    val address: LiveData<String> = _address

    private val _qr = MutableLiveData("")
    val qr: LiveData<String> = _qr

    /**
     * Wrapped in ConsumableEvent because LiveData re-delivers its last value to new observers, and
     * a toast that was already consumed must not show again.
     */
    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    /**
     * Holds only entries with a non-blank symbol, and the indices the view passes to selectSymbol
     * refer to this filtered list.
     */
    private val symbols = mutableListOf<CryptoSymbolsResp.Data>()
    /**
     * -1 means nothing is selected, so currentSymbol returns null until loadInitial succeeds.
     */
    private var selectedSymbolIndex = -1
    private var selectedChainIndex = -1
    // Bumped on every load so callbacks of superseded requests are ignored
    private var requestId = 0
    /**
     * These flags start true and are set false when a fetch starts. Each goes back to true in both
     * its success and its error callback, so loading always clears once both requests have
     * answered.
     */
    private var rateReady = true
    private var addressReady = true

    fun loadInitial() {
        _loading.value = true
        repository.loadSymbols(this, object : BlockChainTopupRepository.Callback<List<CryptoSymbolsResp.Data>> {
            override fun onSuccess(data: List<CryptoSymbolsResp.Data>) {
                symbols.clear()
                symbols.addAll(data.filter { !it.symbol.isNullOrBlank() })
                if (symbols.isEmpty()) {
                    _loading.value = false
                    emitToast(stringRes(R.string.j1728))
                } else {
                    selectedSymbolIndex = 0
                    selectedChainIndex = 0
                    updateSelectionText()
                    loadRateAndAddress()
                }
            }

            override fun onError(msg: String?) {
                _loading.value = false
                emitToast(if (msg.isNullOrBlank()) stringRes(R.string.j1733) else msg)
            }
        })
    }

    fun getSymbolNames(): Array<String> {
        return symbols.map { it.symbol.orEmpty() }.toTypedArray()
    }

    fun getSymbolItems(): List<CryptoSymbolsResp.Data> {
        return symbols.toList()
    }

    fun getChainNames(): Array<String> {
        val chains = currentSymbol()?.chains.orEmpty()
        return chains.map { formatChain(it) }.toTypedArray()
    }

    fun selectSymbol(index: Int) {
        // An out-of-range index, or the index already selected, is ignored, so no duplicate fetch
        // is started.
        if (index !in symbols.indices || index == selectedSymbolIndex) {
            return
        }

        selectedSymbolIndex = index
        // Each symbol has its own chain list, so the chain index goes back to the first chain of
        // the new symbol.
        selectedChainIndex = 0
        updateSelectionText()
        loadRateAndAddress()
    }

    fun selectChain(index: Int) {
        val chains = currentSymbol()?.chains.orEmpty()
        if (index !in chains.indices || index == selectedChainIndex) {
            return
        }

        selectedChainIndex = index
        updateSelectionText()
        loadRateAndAddress()
    }

    private fun loadRateAndAddress() {
        val symbol = currentSymbol()?.symbol.orEmpty()
        val chain = currentChain()?.code.orEmpty()
        if (symbol.isBlank() || chain.isBlank()) {
            // The id is bumped even though no request is sent, so late callbacks from the previous
            // selection are still dropped.
            requestId++
            _loading.value = false
            _rateText.value = ""
            _address.value = ""
            _qr.value = ""
            emitToast(stringRes(R.string.j1734))
            return
        }

        // Both callbacks below capture this id, which ties them to this selection only.
        val id = ++requestId
        rateReady = false
        addressReady = false
        // Old values are cleared first, so the previous selection's rate or address is never shown
        // next to the new one.
        _rateText.value = ""
        _address.value = ""
        _qr.value = ""
        _loading.value = true

        repository.loadExchangeRate(symbol, this, object : BlockChainTopupRepository.Callback<List<CryptoExchangeRateResp.Data>> {
            override fun onSuccess(data: List<CryptoExchangeRateResp.Data>) {
                if (id != requestId) {
                    return
                }

                // The entry whose symbol matches is used first, then the first entry. An empty
                // list gives a null rate and blank text.
                val rate = (data.firstOrNull { it.symbol == symbol } ?: data.firstOrNull())?.rate
                val decimal = parseDecimal(rate)
                _rateText.value = if (decimal == null) {
                    ""
                } else {
                    // toPlainString keeps the text out of exponent notation, so a value like
                    // 0.0000012 stays written in full.
                    String.format(stringRes(R.string.j1760), symbol, decimal.toPlainString())
                }
                rateReady = true
                dismissLoadingIfReady()
            }

            override fun onError(msg: String?) {
                if (id != requestId) {
                    return
                }

                _rateText.value = ""
                rateReady = true
                dismissLoadingIfReady()
                emitToast(if (msg.isNullOrBlank()) stringRes(R.string.j1735) else msg)
            }
        })

        repository.loadAddress(chain, symbol, this, object : BlockChainTopupRepository.Callback<CryptoAddressResp> {
            override fun onSuccess(data: CryptoAddressResp) {
                if (id != requestId) {
                    return
                }

                val address = data.address.orEmpty()
                if (address.isBlank()) {
                    _address.value = ""
                    _qr.value = ""
                    addressReady = true
                    dismissLoadingIfReady()
                    emitToast(stringRes(R.string.j1736))
                    return
                }

                _address.value = address
                // The QR content is the address string itself.
                _qr.value = address
                addressReady = true
                dismissLoadingIfReady()
            }

            override fun onError(msg: String?) {
                if (id != requestId) {
                    return
                }

                _address.value = ""
                _qr.value = ""
                addressReady = true
                dismissLoadingIfReady()
                emitToast(if (msg.isNullOrBlank()) stringRes(R.string.j1737) else msg)
            }
        })
    }

    private fun updateSelectionText() {
        _selectedSymbolText.value = currentSymbol()?.symbol.orEmpty()
        _selectedSymbolIcon.value = currentSymbol()?.icon.orEmpty()
        _selectedChainText.value = currentChain()?.let { formatChain(it) }.orEmpty()
        _selectedChainCode.value = currentChain()?.code.orEmpty()
    }

    private fun currentSymbol(): CryptoSymbolsResp.Data? {
        return symbols.getOrNull(selectedSymbolIndex)
    }

    private fun currentChain(): CryptoSymbolsResp.Chain? {
        val chains = currentSymbol()?.chains.orEmpty()
        // If the index does not fit, the first chain is used instead. An empty chain list gives
        // null, which the callers turn into a blank code.
        return chains.getOrNull(selectedChainIndex) ?: chains.firstOrNull()
    }

    /**
     * For example, name null, code "ABC" and protocol "" give "ABC", while name "Main" and
     * protocol "XYZ" give "Main (XYZ)".
     */
    private fun formatChain(chain: CryptoSymbolsResp.Chain): String {
        val name = chain.name.takeIf { !it.isNullOrBlank() } ?: chain.code.orEmpty()
        val protocol = chain.protocol.orEmpty()
        return if (protocol.isBlank()) name else "$name ($protocol)"
    }

    /**
     * Returns null for null, empty, non-numeric, zero or negative input. null becomes "", the
     * constructor throws and null is returned; "0" fails the takeIf check; "1.50" gives 1.50.
     */
    private fun parseDecimal(value: String?): BigDecimal? {
        return try {
            BigDecimal(value.orEmpty()).takeIf { it > BigDecimal.ZERO }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Each of the four fetch callbacks calls this, so loading clears only when the second response
     * arrives, in whichever order the two come.
     */
    private fun dismissLoadingIfReady() {
        if (rateReady && addressReady) {
            _loading.value = false
        }
    }

    private fun emitToast(message: String) {
        _events.value = ConsumableEvent(Event.Toast(message))
    }

    private fun stringRes(resId: Int): String {
        // Uses the application context, so the ViewModel holds no Activity reference.
        return Utils.getApp().getString(resId)
    }

    override fun onCleared() {
        // Passes the same object that every repository call received, so requests tied to it can
        // be cancelled.
        TioHttpClient.cancel(this)
        super.onCleared()
    }
}
