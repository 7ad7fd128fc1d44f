/*
 * Runs a three-step password recovery flow: an account name is submitted, the server's reply picks
 * how the user must verify, a code is checked, and then a new password is sent. Screen state sits
 * in one StateFlow that each step replaces or copies, while one-off toasts, input clearing,
 * security-verify prompts and success go through a buffered channel exposed as a flow. Each of the
 * three network calls sets loading to true before launching and back to false in both its catch
 * and collect branches. Later steps read the loginname, verifyType and safeCode stored by earlier
 * ones, so the calls must come in that order.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.languagelib.R as CR
import com.nortanex.httpclient.model.BaseResp
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow

class RetrievePwdV2ViewModel(
    private val repository: RetrievePwdV2Repository = RetrievePwdV2Repository(),
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(RetrievePwdUiState())
    val uiState: StateFlow<RetrievePwdUiState> = mutableUiState

    /**
     * trySend never suspends; events sent while nothing collects wait in the buffer, and
     * receiveAsFlow hands each event to just one collector.
     */
    private val eventChannel = Channel<RetrievePwdEvent>(Channel.BUFFERED)
    val events: Flow<RetrievePwdEvent> = eventChannel.receiveAsFlow()

    fun submitAccount(loginname: String) {
        val account = loginname.trim()
        if (account.isEmpty()) {
            sendToast(CR.string.j1121)
            return
        }
        setLoading(true)
        viewModelScope.launch {
            repository.requestVerifyType(account)
                .catch { e ->
                    setLoading(false)
                    eventChannel.trySend(RetrievePwdEvent.Toast(e.message))
                }
                .collect { resp ->
                    setLoading(false)
                    handleVerifyTypeResp(account, resp)
                }
        }
    }

    fun checkSafeCode(code: String) {
        val safeCode = code.trim()
        val current = mutableUiState.value
        // With no verify type stored by handleVerifyTypeResp, the call does nothing and sends no
        // event.
        val verifyType = current.verifyType ?: return
        if (current.loginname.isBlank()) {
            sendToast(CR.string.j1121)
            // A missing loginname drops all stored progress by resetting to the default state.
            mutableUiState.value = RetrievePwdUiState()
            return
        }
        if (safeCode.isEmpty()) {
            sendToast(CR.string.j1042)
            return
        }
        setLoading(true)
        viewModelScope.launch {
            repository.checkLoginCode(current.loginname, verifyType.checkType, safeCode)
                .catch { e ->
                    setLoading(false)
                    eventChannel.trySend(RetrievePwdEvent.Toast(e.message))
                    eventChannel.trySend(RetrievePwdEvent.ClearVerifyInput)
                }
                .collect { resp ->
                    setLoading(false)
                    if (resp.isOk()) {
                        // This copies the snapshot taken before the request, so loading must be
                        // cleared here too, and changes made to the state during the request are
                        // overwritten.
                        mutableUiState.value = current.copy(
                            step = RetrievePwdStep.ResetPassword,
                            loading = false,
                            safeCode = safeCode,
                        )
                    } else {
                        eventChannel.trySend(RetrievePwdEvent.Toast(resp.msg))
                        eventChannel.trySend(RetrievePwdEvent.ClearVerifyInput)
                    }
                }
        }
    }

    fun submitNewPassword(pwd: String, confirmPwd: String) {
        val newPwd = pwd.trim()
        val confirm = confirmPwd.trim()
        val current = mutableUiState.value
        if (newPwd.isEmpty()) {
            sendToast(CR.string.j1025)
            return
        }
        // The length is counted after trimming, so "  abcde " becomes 5 characters and is
        // rejected, while lengths 6 through 18 pass.
        if (newPwd.length < 6 || newPwd.length > 18) {
            sendToast(CR.string.j431)
            return
        }
        if (newPwd != confirm) {
            sendToast(CR.string.j610)
            return
        }
        // safeCode is filled only by a successful checkSafeCode or by onSecurityVerifySuccess.
        if (current.loginname.isBlank() || current.safeCode.isBlank()) {
            sendToast(CR.string.j1044)
            mutableUiState.value = RetrievePwdUiState()
            return
        }
        setLoading(true)
        viewModelScope.launch {
            repository.resetPwd(current.loginname, newPwd, current.safeCode)
                .catch { e ->
                    setLoading(false)
                    eventChannel.trySend(RetrievePwdEvent.Toast(e.message))
                }
                .collect { resp ->
                    setLoading(false)
                    if (resp.isOk()) {
                        eventChannel.trySend(RetrievePwdEvent.Success)
                    } else {
                        eventChannel.trySend(RetrievePwdEvent.Toast(resp.msg))
                    }
                }
        }
    }

    // The server answers with a non-ok code that names the required verification type.
    private fun handleVerifyTypeResp(loginname: String, resp: BaseResp<Any>) {
        val verifyType = RetrieveVerifyType.fromServerCode(resp.code)
        when {
            // An ok reply or an unrecognised code only shows the server message and leaves the
            // state as it is.
            resp.isOk() || verifyType == null -> {
                eventChannel.trySend(RetrievePwdEvent.Toast(resp.msg))
            }
            verifyType == RetrieveVerifyType.Google ||
                    verifyType == RetrieveVerifyType.Sms -> {
                // For Google and Sms the code is collected outside this state machine, and the
                // state keeps only the loginname. The resulting code comes back through
                // onSecurityVerifySuccess.
                mutableUiState.value = RetrievePwdUiState(loginname = loginname)
                eventChannel.trySend(
                    RetrievePwdEvent.ShowSecurityVerify(loginname, verifyType)
                )
            }
            else -> {
                // Other types stay on this screen, and the stored verifyType supplies the
                // checkType that checkSafeCode later sends.
                mutableUiState.value = RetrievePwdUiState(
                    step = RetrievePwdStep.VerifyCode,
                    loginname = loginname,
                    verifyType = verifyType,
                )
            }
        }
    }

    /**
     * Unlike checkSafeCode, this does not call the server or check loginname. It stores the
     * trimmed code and moves on to the reset step.
     */
    fun onSecurityVerifySuccess(code: String) {
        val safeCode = code.trim()
        if (safeCode.isEmpty()) {
            sendToast(CR.string.j1042)
            return
        }
        mutableUiState.value = mutableUiState.value.copy(
            step = RetrievePwdStep.ResetPassword,
            loading = false,
            safeCode = safeCode,
        )
    }

    private fun setLoading(loading: Boolean) {
        // This copies the latest value, so every other field is kept.
        mutableUiState.value = mutableUiState.value.copy(loading = loading)
    }

    private fun sendToast(@StringRes resId: Int) {
        eventChannel.trySend(RetrievePwdEvent.ToastRes(resId))
    }
}
