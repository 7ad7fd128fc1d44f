/*
 * Sealed set of one-off signals for the password retrieval flow, so a `when` over all subclasses
 * can be exhaustive.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

sealed class RetrievePwdEvent {
    data class ShowSecurityVerify(
        val loginname: String,
        val verifyType: RetrieveVerifyType
    ) : RetrievePwdEvent()

    /**
     * The message is nullable, so a receiver must handle a missing text.
     */
    data class Toast(val message: String?) : RetrievePwdEvent()
    data class ToastRes(val resId: Int) : RetrievePwdEvent()
    object Success : RetrievePwdEvent()
    object ClearVerifyInput : RetrievePwdEvent()
}
