/*
 * Startup account outcomes: authenticated, invite code required with an optional message, or login
 * required.
 */
package com.lanrafen.chat.startup.account

sealed class StartupAccountResult {
    object Authenticated : StartupAccountResult()

    data class InviteCodeRequired(val message: String? = null) : StartupAccountResult()

    object LoginRequired : StartupAccountResult()
}
