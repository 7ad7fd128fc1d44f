/*
 * Three retrieval stages, declared in flow order: account entry, code check, reset.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

enum class RetrievePwdStep {
    InputAccount,
    VerifyCode,
    ResetPassword
}
