/*
 * Runs a screen that withdraws the user's CNY balance as a cryptocurrency: it loads the coin list,
 * wallet balance and withdrawal rule in parallel, then fetches a rate for the chosen coin to
 * convert the typed yuan amount into a crypto amount. Input changes flow through the on*Changed
 * methods into private state, which recomputes the converted amount, schedules a delayed fee
 * estimate and recomputes submit availability. Submission validates locally, then chains three
 * requests: fee for the amount, current user for the pay-password login name, then the withdrawal
 * itself. Request ids drop stale rate and fee responses, and the isSubmitting flag stops
 * overlapping submissions. Results reach the UI through LiveData fields, and one-shot toasts and
 * success go out through ConsumableEvent.
 */
package com.lanrafen.newpay.feature.withdraw

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.lanrafen.languagelib.R
import com.lanrafen.newpay.tools.MoneyUtils
import com.nortanex.androidutils.tools.MoneyAmountUtils
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.model.response.CryptoExchangeRateResp
import com.nortanex.httpclient.model.response.CryptoSymbolsResp
import com.nortanex.httpclient.model.response.PayCommissionResp
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp
import com.nortanex.httpclient.model.response.PayWithholdResp
import com.nortanex.httpclient.model.response.UserCurrResp
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Every repository call passes this ViewModel as an argument, and onCleared passes the same object
 * to TioHttpClient.cancel.
 */
class CryptoWithdrawViewModel(
    private val repository: CryptoWithdrawRepository = CryptoWithdrawRepository(),
) : ViewModel() {

    /**
     * Set true by loadInitial, requestRate, submit and an explicit reload, and set false by
     * dismissInitialLoadingIfReady, finishSubmitting or a blank-symbol rate request.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // 选中币种文案
    private val _selectedSymbolText = MutableLiveData("")
    val selectedSymbolText: LiveData<String> = _selectedSymbolText

    // 选中币种对应的图标链接。
    private val _selectedSymbolIcon = MutableLiveData("")
    val selectedSymbolIcon: LiveData<String> = _selectedSymbolIcon

    // 选中链文案
    private val _selectedChainText = MutableLiveData("")
    val selectedChainText: LiveData<String> = _selectedChainText

    // 汇率文案
    private val _rateText = MutableLiveData("")
    val rateText: LiveData<String> = _rateText

    // 手续费文案
    private val _feeText = MutableLiveData(stringRes(R.string.j1768))
    val feeText: LiveData<String> = _feeText

    // 根据 CNY 金额换算出的加密币金额展示文案。
    private val _cryptoAmountText = MutableLiveData("")
    val cryptoAmountText: LiveData<String> = _cryptoAmountText

    // 按钮可用状态，由金额、地址、交易密码和汇率完整性共同控制。
    private val _submitEnabled = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    /**
     * Each toast or success signal is wrapped so an observer that re-subscribes does not handle it
     * twice.
     */
    private val _events = MutableLiveData<ConsumableEvent<Event>>()
    val events: LiveData<ConsumableEvent<Event>> = _events

    /**
     * Holds only entries whose symbol is non-blank, so the indexes the selection dialogs send back
     * map directly onto this list.
     */
    private val symbols = mutableListOf<CryptoSymbolsResp.Data>()
    /**
     * Both indexes stay -1 until symbols load, and getOrNull then makes currentSymbol and
     * currentChain return null.
     */
    private var selectedSymbolIndex = -1
    private var selectedChainIndex = -1
    /**
     * Only a positive value is stored, because parseDecimal rejects zero and negatives; null means
     * not loaded, failed, or cleared by a coin switch.
     */
    private var rate: BigDecimal? = null

    // 人民币金额使用元为单位
    private var cnyAmount: String = ""
    private var address: String = ""
    private var payPwd: String = ""
    /**
     * Incremented for each rate request; a callback whose captured id no longer matches is
     * ignored. For example, switching from coin 0 to coin 1 before coin 0's rate returns discards
     * that response.
     */
    private var rateRequestId = 0
    // 用户体系剩余可提现金额，单位为分；null 代表尚未成功获取。
    private var remainingRmbFen: Long? = null
    // 提现规则，用于校验用户输入金额的区间。
    private var payCommissionResp: PayCommissionResp? = null
    /**
     * Keeps loadInitial from running more than once per ViewModel.
     */
    private var initialLoaded = false
    /**
     * The three flags below are set on both success and error, so the initial spinner always ends
     * once every request has answered.
     */
    private var symbolRateReady = false
    private var walletInfoReady = false
    private var commissionReady = false
    /**
     * True from submit until the request chain ends on any path, and it also disables the button.
     */
    private var isSubmitting = false
    // 金额变化后使用延迟请求预估手续费，避免用户输入过程中连续调用接口。
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Bumped by scheduleFeeRefresh, resetFeeText and each estimate request, so an estimate
     * response for an older amount is dropped.
     */
    private var amountCommissionRequestId = 0
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending post.
     */
    private val feeRefreshRunnable = Runnable {
        requestAmountCommission()
    }

    /**
     * The symbol request chains into requestRate, so symbolRateReady, and with it the spinner,
     * waits for both the coin list and its rate.
     */
    fun loadInitial() {
        if (initialLoaded) return
        initialLoaded = true
        symbolRateReady = false
        walletInfoReady = false
        commissionReady = false
        _loading.value = true
        // 初始数据并行加载
        requestSymbols()
        requestWalletInfo()
        requestPayCommission()
    }

    /**
     * Falls back to a full initial load if loadInitial never ran. With showLoading false the
     * readiness flags stay true, so no spinner is shown while balance and rule refresh.
     */
    fun reloadBalanceAndRule(showLoading: Boolean = false) {
        if (!initialLoaded) {
            loadInitial()
            return
        }
        if (showLoading) {
            walletInfoReady = false
            commissionReady = false
            _loading.value = true
        }
        // Clearing the cached balance and rule makes validateAmountRule reject submits until fresh
        // values arrive.
        remainingRmbFen = null
        payCommissionResp = null
        resetFeeText()
        updateSubmitEnabled()
        requestWalletInfo()
        requestPayCommission()
    }

    /**
     * 加载支持的币种与链信息。
     */
    private fun requestSymbols() {
        // On success the first coin and its first chain are preselected and the rate is requested.
        // An empty filtered list marks the step ready and shows a toast instead.
        repository.loadSymbols(this, object : CryptoWithdrawRepository.Callback<List<CryptoSymbolsResp.Data>> {
            override fun onSuccess(data: List<CryptoSymbolsResp.Data>) {
                symbols.clear()
                symbols.addAll(data.filter { !it.symbol.isNullOrBlank() })
                if (symbols.isEmpty()) {
                    symbolRateReady = true
                    dismissInitialLoadingIfReady()
                    emitToast(stringRes(R.string.j1749))
                    return
                }
                selectedSymbolIndex = 0
                selectedChainIndex = 0
                updateSelectionText()
                requestRate()
            }

            override fun onError(msg: String?) {
                // Marks the step ready even on failure so the initial spinner can end.
                symbolRateReady = true
                dismissInitialLoadingIfReady()
                emitErrorToast(msg, stringRes(R.string.j1733))
            }
        })
    }

    private fun requestWalletInfo() {
        repository.loadWalletInfo(this, object : CryptoWithdrawRepository.Callback<PayGetWalletInfoResp> {
            override fun onSuccess(data: PayGetWalletInfoResp) {
                // The cny field is read as fen; a missing or non-numeric value leaves null, which
                // blocks submission in validateAmountRule.
                remainingRmbFen = data.cny?.toLongOrNull()
                walletInfoReady = true
                updateSubmitEnabled()
                dismissInitialLoadingIfReady()
            }

            override fun onError(msg: String?) {
                // A failed balance load is treated as unknown, not zero.
                remainingRmbFen = null
                walletInfoReady = true
                updateSubmitEnabled()
                dismissInitialLoadingIfReady()
                emitErrorToast(msg, stringRes(R.string.j1751))
            }
        })
    }

    private fun requestPayCommission() {
        repository.loadPayCommission(this, object : CryptoWithdrawRepository.Callback<PayCommissionResp> {
            override fun onSuccess(data: PayCommissionResp) {
                // This call without an amount returns the rule whose min and max
                // validateAmountRule checks; the overload with an amount is used for fee
                // estimates.
                payCommissionResp = data
                commissionReady = true
                updateSubmitEnabled()
                dismissInitialLoadingIfReady()
            }

            override fun onError(msg: String?) {
                payCommissionResp = null
                commissionReady = true
                updateSubmitEnabled()
                dismissInitialLoadingIfReady()
                emitErrorToast(msg, stringRes(R.string.j1752))
            }
        })
    }

    /**
     * 提供币种选择弹窗的显示名称。
     */
    fun getSymbolNames(): Array<String> {
        // The array order matches symbols, so a chosen position can be passed straight to
        // selectSymbol.
        return symbols.map { it.symbol ?: "" }.toTypedArray()
    }

    /**
     * 返回完整币种数据，供选择弹窗渲染图标与短名称。
     */
    fun getSymbolItems(): List<CryptoSymbolsResp.Data> {
        // Returns a copy, so callers cannot change the internal list.
        return symbols.toList()
    }

    /**
     * 根据当前币种提供链的选择列表。
     */
    fun getChainNames(): Array<String> {
        // The order matches the current coin's chains, so a chosen position can be passed to
        // selectChain.
        val currentChains = currentSymbol()?.chains.orEmpty()
        return currentChains.map { formatChain(it) }.toTypedArray()
    }

    /**
     * 更新选中币种并刷新相关文案与汇率。
     */
    fun selectSymbol(index: Int) {
        // Ignoring the coin already selected avoids a redundant rate request.
        if (index !in symbols.indices || index == selectedSymbolIndex) return
        selectedSymbolIndex = index
        selectedChainIndex = 0
        // The previous coin's rate is cleared so neither the converted amount nor submit can use
        // it while the new rate loads.
        rate = null
        _rateText.value = ""
        _cryptoAmountText.value = ""
        updateSelectionText()
        requestRate()
    }

    /**
     * 更新选中的链索引，并刷新展示文本。
     */
    fun selectChain(index: Int) {
        val chains = currentSymbol()?.chains.orEmpty()
        // Chains share the coin's rate, so changing the chain does not request a new rate.
        if (index !in chains.indices) return
        selectedChainIndex = index
        updateSelectionText()
        updateSubmitEnabled()
    }

    /**
     * 人民币输入变化后，重新计算加密币数量。
     */
    fun onCnyAmountChanged(text: String) {
        // The converted amount updates at once, while the fee estimate is deferred through
        // scheduleFeeRefresh.
        cnyAmount = text.trim()
        updateCryptoAmount()
        scheduleFeeRefresh()
        updateSubmitEnabled()
    }

    /**
     * 记录收款地址输入。
     */
    fun onAddressChanged(text: String) {
        address = text.trim()
        updateSubmitEnabled()
    }

    /**
     * 记录交易密码输入。
     */
    fun onPayPwdChanged(text: String) {
        payPwd = text.trim()
        updateSubmitEnabled()
    }

    /**
     * 清空用户输入，保留当前币种/链和行情结果。
     */
    fun clearForm() {
        // Coin, chain and rate are kept; resetFeeText also bumps the estimate id so an in-flight
        // estimate cannot overwrite the placeholder.
        cnyAmount = ""
        address = ""
        payPwd = ""
        _cryptoAmountText.value = ""
        cancelFeeRefresh()
        resetFeeText()
        updateSubmitEnabled()
    }

    /**
     * 提交提现申请，内部先完成前置校验。
     */
    fun submit() {
        // Inputs are copied into locals first, so edits made while the request chain runs do not
        // change what gets submitted.
        if (isSubmitting) return
        val symbol = currentSymbol()?.symbol.orEmpty()
        val chain = currentChain()?.code.orEmpty()
        val address = address
        val payPwd = payPwd
        val cnyFenAmount = MoneyAmountUtils.yuanToFen(cnyAmount).orEmpty()
        if (symbol.isBlank() || chain.isBlank()) {
            emitToast(stringRes(R.string.j1734))
            return
        }
        // Requires both a non-blank fen conversion and a positive yuan value.
        if (cnyFenAmount.isBlank() || !isPositive(cnyAmount)) {
            emitToast(stringRes(R.string.j1742))
            return
        }
        // validateAmountRule shows its own toast when it fails.
        if (!validateAmountRule(cnyFenAmount)) return
        if (address.isBlank()) {
            emitToast(stringRes(R.string.j1753))
            return
        }
        // Pay passwords must be exactly six characters after trimming.
        if (payPwd.length != 6) {
            emitToast(stringRes(R.string.j1743))
            return
        }
        if (rate == null) {
            emitToast(stringRes(R.string.j1754))
            return
        }
        // Every failure branch of the chain that follows calls finishSubmitting, which clears this
        // flag and the spinner.
        isSubmitting = true
        _loading.value = true
        updateSubmitEnabled()
        // This first step fetches the fee for this exact amount; its success continues into
        // requestCurrentUserAndSubmit.
        requestAmountCommission(
            amountFen = cnyFenAmount,
            showError = true,
            continueSubmit = true,
            symbol = symbol,
            chain = chain,
            withdrawAddress = address,
            withdrawPayPwd = payPwd,
        )
    }

    /**
     * Fetches the current user only to obtain payPwdLoginName, which the withdrawal request needs.
     */
    private fun requestCurrentUserAndSubmit(
        cnyFenAmount: String,
        symbol: String,
        chain: String,
        address: String,
        payPwd: String,
    ) {
        repository.loadCurrentUser(this, object : CryptoWithdrawRepository.Callback<UserCurrResp> {
            override fun onSuccess(data: UserCurrResp) {
                val payPwdLoginName = data.payPwdLoginName
                if (TextUtils.isEmpty(payPwdLoginName)) {
                    finishSubmitting()
                    emitToast(stringRes(R.string.j1755))
                    return
                }
                // The non-null assertion holds because TextUtils.isEmpty returned false for this
                // value.
                submitWithLoginName(cnyFenAmount, payPwdLoginName!!, symbol, chain, address, payPwd)
            }

            override fun onError(msg: String?) {
                finishSubmitting()
                emitErrorToast(msg, stringRes(R.string.j1756))
            }
        })
    }

    /**
     * finishSubmitting runs before the Success event, so button and spinner state are restored
     * before the screen reacts.
     */
    private fun submitWithLoginName(
        cnyFenAmount: String,
        payPwdLoginName: String,
        symbol: String,
        chain: String,
        address: String,
        payPwd: String,
    ) {
        repository.submitCryptoWithdraw(
            cnyFenAmount,
            payPwd,
            payPwdLoginName,
            symbol,
            chain,
            address,
            this,
            object : CryptoWithdrawRepository.Callback<PayWithholdResp> {
                override fun onSuccess(data: PayWithholdResp) {
                    finishSubmitting()
                    _events.value = ConsumableEvent(Event.Success)
                }

                override fun onError(msg: String?) {
                    finishSubmitting()
                    emitErrorToast(msg, stringRes(R.string.j1757))
                }
            },
        )
    }

    /**
     * Each keystroke cancels the pending estimate and bumps the id. For example, typing 1, 12 and
     * 120 within 200 ms each sends a single request for 120.
     */
    private fun scheduleFeeRefresh() {
        cancelFeeRefresh()
        amountCommissionRequestId++
        val cnyFenAmount = MoneyAmountUtils.yuanToFen(cnyAmount).orEmpty()
        // A blank or non-positive amount shows the placeholder instead of scheduling a request.
        if (cnyFenAmount.isBlank() || !isPositive(cnyAmount)) {
            resetFeeText()
            return
        }
        mainHandler.postDelayed(feeRefreshRunnable, FEE_REFRESH_DELAY_MS)
    }

    private fun cancelFeeRefresh() {
        mainHandler.removeCallbacks(feeRefreshRunnable)
    }

    /**
     * Has two modes. Called from the runnable, it uses the defaults, reads cnyAmount at run time
     * and stays silent on error. Called from submit with continueSubmit, it carries the captured
     * inputs forward.
     */
    private fun requestAmountCommission(
        amountFen: String = MoneyAmountUtils.yuanToFen(cnyAmount).orEmpty(),
        showError: Boolean = false,
        continueSubmit: Boolean = false,
        symbol: String = "",
        chain: String = "",
        withdrawAddress: String = "",
        withdrawPayPwd: String = "",
    ) {
        // Removes any pending delayed estimate so it cannot fire while this request is in flight.
        cancelFeeRefresh()
        if (amountFen.isBlank()) {
            resetFeeText()
            if (continueSubmit) {
                finishSubmitting()
                emitToast(stringRes(R.string.j1742))
            }
            return
        }
        // The id is captured before the call so the callbacks can detect newer requests.
        val requestId = ++amountCommissionRequestId
        repository.loadPayCommission(
            amountFen,
            this,
            object : CryptoWithdrawRepository.Callback<PayCommissionResp> {
                override fun onSuccess(data: PayCommissionResp) {
                    // Submit-mode responses skip the stale check, so a submission continues even
                    // if the user typed afterwards; estimate-mode responses are dropped once the
                    // id has moved on.
                    if (!continueSubmit && requestId != amountCommissionRequestId) return
                    // The commission arrives in fen and is shown in yuan through fen2yuan.
                    _feeText.value = String.format(
                        stringRes(R.string.j1761),
                        MoneyUtils.fen2yuan(data.commission),
                    )
                    if (continueSubmit) {
                        requestCurrentUserAndSubmit(amountFen, symbol, chain, withdrawAddress, withdrawPayPwd)
                    }
                }

                override fun onError(msg: String?) {
                    if (!continueSubmit && requestId != amountCommissionRequestId) return
                    resetFeeText()
                    if (continueSubmit) {
                        finishSubmitting()
                        emitErrorToast(msg, stringRes(R.string.j1758))
                    } else if (showError) {
                        emitErrorToast(msg, stringRes(R.string.j1758))
                    }
                }
            },
        )
    }

    /**
     * 按当前币种加载对应汇率。
     */
    private fun requestRate() {
        // A blank symbol means nothing can be quoted, so the spinner is cleared right away.
        val symbol = currentSymbol()?.symbol.orEmpty()
        if (symbol.isBlank()) {
            _loading.value = false
            updateSubmitEnabled()
            return
        }
        val requestId = ++rateRequestId
        _loading.value = true
        repository.loadExchangeRate(symbol, this, object : CryptoWithdrawRepository.Callback<List<CryptoExchangeRateResp.Data>> {
            override fun onSuccess(data: List<CryptoExchangeRateResp.Data>) {
                if (requestId != rateRequestId) return
                // Prefers the entry for the requested symbol and falls back to the first entry
                // returned.
                val currentRate = data.firstOrNull { it.symbol == symbol } ?: data.firstOrNull()
                // parseDecimal turns a zero or negative rate into null, which keeps
                // updateCryptoAmount from dividing by zero.
                rate = parseDecimal(currentRate?.rate)
                if (rate == null) {
                    _rateText.value = ""
                    emitToast(stringRes(R.string.j1759))
                } else {
                    _rateText.value = String.format(
                        stringRes(R.string.j1760),
                        symbol,
                        rate?.toPlainString(),
                    )
                }
                updateCryptoAmount()
                updateSubmitEnabled()
                // The flag is set only after the rate step finishes, which is what makes the
                // initial spinner wait for it.
                symbolRateReady = true
                dismissInitialLoadingIfReady()
            }

            override fun onError(msg: String?) {
                if (requestId != rateRequestId) return
                rate = null
                _rateText.value = ""
                _cryptoAmountText.value = ""
                updateSubmitEnabled()
                symbolRateReady = true
                dismissInitialLoadingIfReady()
                emitErrorToast(msg, stringRes(R.string.j1735))
            }
        })
    }

    /**
     * 刷新币种、链和按钮状态相关展示信息。
     */
    private fun updateSelectionText() {
        // Also refreshes submit availability, since a selection can appear or vanish.
        _selectedSymbolText.value = currentSymbol()?.symbol.orEmpty()
        _selectedSymbolIcon.value = currentSymbol()?.icon.orEmpty()
        _selectedChainText.value = currentChain()?.let(::formatChain).orEmpty()
        updateSubmitEnabled()
    }

    /**
     * 当人民币金额与汇率都已就绪时，同步换算成加密币数量。
     */
    private fun updateCryptoAmount() {
        // Divides yuan by the rate at eight decimals, rounding down, then strips trailing zeros.
        // For example, 72 / 7.2 gives 10.00000000, which strips to 1E+1, and toPlainString prints
        // it as 10.
        val currentRate = rate ?: run {
            _cryptoAmountText.value = ""
            return
        }
        val symbol = currentSymbol()?.symbol.orEmpty()
        if (cnyAmount.isBlank() || !isPositive(cnyAmount)) {
            _cryptoAmountText.value = ""
            return
        }
        try {
            val cny = BigDecimal(cnyAmount)
            val crypto = cny.divide(currentRate, 8, RoundingMode.DOWN).stripTrailingZeros()
            _cryptoAmountText.value = "${crypto.toPlainString()} $symbol"
        } catch (_: Exception) {
            _cryptoAmountText.value = ""
        }
    }

    /**
     * Bumping the id makes an estimate response that is still in flight get ignored, so it cannot
     * replace the placeholder.
     */
    private fun resetFeeText() {
        amountCommissionRequestId++
        _feeText.value = stringRes(R.string.j1768)
    }

    /**
     * 根据输入完整性控制主按钮是否可点击。
     */
    private fun updateSubmitEnabled() {
        // 手续费预估只是辅助提示，不影响主按钮启用条件。
        _submitEnabled.value = !isSubmitting &&
            currentSymbol() != null &&
            currentChain() != null &&
            rate != null &&
            isPositive(cnyAmount) &&
            address.isNotBlank() &&
            payPwd.length == 6
    }

    /**
     * Shared exit for every end of the submit chain, whether success or error.
     */
    private fun finishSubmitting() {
        isSubmitting = false
        _loading.value = false
        updateSubmitEnabled()
    }

    /**
     * 根据提现规则校验 CNY 提现金额。
     */
    private fun validateAmountRule(cnyFenAmount: String): Boolean {
        // All comparisons are in fen and run in order: parse, balance known, rule known, min, max,
        // balance. Bounds are inclusive. For example, with min 1000, entering 5 yuan gives 500
        // fen, so the toast shows fen2yuan(1000).
        val amountFen = cnyFenAmount.toLongOrNull()
        if (amountFen == null) {
            emitToast(stringRes(R.string.j1742))
            return false
        }
        // An unknown balance blocks the withdrawal instead of being treated as unlimited.
        val remainingFen = remainingRmbFen
        if (remainingFen == null) {
            emitToast(StringUtils.getString(R.string.j422))
            return false
        }
        val rule = payCommissionResp
        if (rule == null) {
            emitToast(StringUtils.getString(R.string.j892))
            return false
        }
        if (amountFen < rule.min) {
            emitToast(
                StringUtils.format(
                    StringUtils.getString(R.string.j369),
                    MoneyUtils.fen2yuan(rule.min),
                )
            )
            return false
        }
        if (amountFen > rule.max) {
            emitToast(
                StringUtils.format(
                    StringUtils.getString(R.string.j367),
                    MoneyUtils.fen2yuan(rule.max),
                )
            )
            return false
        }
        if (amountFen > remainingFen) {
            emitToast(
                StringUtils.format(
                    StringUtils.getString(R.string.j366),
                    MoneyUtils.fen2yuan(remainingFen),
                )
            )
            return false
        }
        return true
    }

    /**
     * Returns null for -1 or any index outside the list.
     */
    private fun currentSymbol(): CryptoSymbolsResp.Data? = symbols.getOrNull(selectedSymbolIndex)

    private fun currentChain(): CryptoSymbolsResp.Chain? {
        val chains = currentSymbol()?.chains.orEmpty()
        // Falls back to the first chain if the stored index is out of range; a coin with no chains
        // yields null.
        return chains.getOrNull(selectedChainIndex) ?: chains.firstOrNull()
    }

    private fun formatChain(chain: CryptoSymbolsResp.Chain): String {
        // Uses the chain name unless it is blank, then the code, and appends the protocol in
        // parentheses when present, as in "Name (Proto)".
        val base = chain.name?.takeIf { it.isNotBlank() } ?: chain.code.orEmpty()
        val protocol = chain.protocol.orEmpty()
        return if (protocol.isBlank()) base else "$base ($protocol)"
    }

    private fun parseDecimal(value: String?): BigDecimal? {
        return try {
            // Null or non-numeric text throws and yields null; zero and negative values also yield
            // null.
            BigDecimal(value).takeIf { it > BigDecimal.ZERO }
        } catch (_: Exception) {
            null
        }
    }

    private fun isPositive(value: String): Boolean {
        val decimal = parseDecimal(value)
        return decimal != null && decimal > BigDecimal.ZERO
    }

    private fun emitErrorToast(msg: String?, fallback: String) {
        // A server message is preferred, and the fallback string is used only when that message is
        // null or blank.
        emitToast(if (msg.isNullOrBlank()) fallback else msg)
    }

    // LiveData是用于数据的，ConsumableEvent是用于通知单次提示事件的，避免重复消费
    private fun emitToast(message: String) {
        _events.value = ConsumableEvent(Event.Toast(message))
    }

    /**
     * Resolves the string through the application instance from Utils.getApp, so no Activity
     * context is needed here.
     */
    private fun stringRes(resId: Int): String {
        return Utils.getApp().getString(resId)
    }

    /**
     * Only clears the spinner once all three initial steps have answered.
     */
    private fun dismissInitialLoadingIfReady() {
        if (symbolRateReady && walletInfoReady && commissionReady) {
            _loading.value = false
        }
    }

    /**
     * The pending runnable is removed so the main-looper handler cannot call back into a cleared
     * ViewModel.
     */
    override fun onCleared() {
        cancelFeeRefresh()
        TioHttpClient.cancel(this)
        super.onCleared()
    }

    companion object {
        /**
         * Debounce window for fee estimates while the user types.
         */
        private const val FEE_REFRESH_DELAY_MS = 200L
    }

    /**
     * Toast carries the text to show, and Success signals that the withdrawal request succeeded.
     */
    sealed class Event {
        data class Toast(val message: String) : Event()
        object Success : Event()
    }
}
