/*
 * Turns the two safety responses into the list of binding prompts to show. checkSafetyBindingFlow
 * pairs both flows, throws a private retry exception on failed or data-less results, and hands
 * good pairs to emitBindAction, which maps each method's rule through addBindAction. Retries are
 * bounded, and any error left over becomes an empty list.
 */
package com.lanrafen.chat.feature.main

import androidx.lifecycle.ViewModel
import com.nortanex.httpclient.flow.takeData
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.response.SafetyEnablesResp
import com.nortanex.httpclient.model.response.SafetyExistResp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retryWhen

class MainViewModel(
    private val repository: MainRepository = MainRepository(),
) : ViewModel() {

    /**
     * combine emits only once both sources have emitted, then again whenever either emits, using
     * the other's latest value.
     */
    fun checkSafetyBindingFlow(): Flow<List<SafetyBindAction>> {
        return repository.getSafetyEnables()
            .combine(repository.getUserBindInfo()) { enables, exist ->
                if (!enables.isOk() || !exist.isOk()) {
                    // Throwing here, instead of returning an empty list, is what lets retryWhen
                    // run both requests again.
                    throw SafetyBindingRetryException("ok:false")
                }
                if (enables.takeData() == null || exist.takeData() == null) {
                    throw SafetyBindingRetryException("data:null")
                }
                emitBindAction(enables, exist)
            }
            .retryWhen { cause, attempt ->
                (cause is SafetyBindingRetryException && attempt < 2).also {
                    if (it) delay(500)
                }
            }
            .catch { emit(emptyList()) }
    }

    private fun emitBindAction(
        enables: BaseResp<SafetyEnablesResp>,
        exist: BaseResp<SafetyExistResp>,
    ): List<SafetyBindAction> {
        if (!enables.isOk() || !exist.isOk()) {
            return emptyList()
        }

        val safetyEnablesResp = enables.takeData() ?: return emptyList()
        val safetyExistResp = exist.takeData() ?: return emptyList()

        val actions = mutableListOf<SafetyBindAction>()

        // Actions are added in the order sms, mfa, email, and a method yields one only when its
        // rule is not RULE_NONE and its exist value is EXIST_NO.
        if (safetyEnablesResp.sms != RULE_NONE && safetyExistResp.sms == EXIST_NO) {
            addBindAction(actions, safetyEnablesResp.sms, SafetyBindAction.BindPhone, SafetyBindAction.NoticePhone)
        }
        if (safetyEnablesResp.mfa != RULE_NONE && safetyExistResp.mfa == EXIST_NO) {
            addBindAction(actions, safetyEnablesResp.mfa, SafetyBindAction.BindGoogle, SafetyBindAction.NoticeGoogle)
        }
        if (safetyEnablesResp.email != RULE_NONE && safetyExistResp.email == EXIST_NO) {
            addBindAction(actions, safetyEnablesResp.email, SafetyBindAction.BindEmail, SafetyBindAction.NoticeEmail)
        }

        return actions
    }

    private fun addBindAction(
        actions: MutableList<SafetyBindAction>,
        rule: Int,
        forceAction: SafetyBindAction,
        noticeAction: SafetyBindAction,
    ) {
        // Rule values other than RULE_FORCE or RULE_NOTICE add nothing; for example, rule 3 leaves
        // the list unchanged.
        when (rule) {
            RULE_FORCE -> actions.add(forceAction)
            RULE_NOTICE -> actions.add(noticeAction)
        }
    }

    private class SafetyBindingRetryException(message: String) : RuntimeException(message)

    companion object {
        private const val RULE_NONE = 0
        private const val RULE_FORCE = 1
        private const val RULE_NOTICE = 2
        private const val EXIST_NO = 0
    }
}
