/*
 * Immutable screen snapshot whose defaults begin at the account step, idle, with empty name, code
 * and no verify type.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

data class RetrievePwdUiState(
    val step: RetrievePwdStep = RetrievePwdStep.InputAccount,
    val loading: Boolean = false,
    val loginname: String = "",
    val verifyType: RetrieveVerifyType? = null,
    val safeCode: String = ""
)
