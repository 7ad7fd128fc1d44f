/*
 * Sealed set of startup phases published by the coordinator. Objects stand for phases with no
 * data, and data classes for phases tied to a startup session id. Blocked instead carries a
 * failure id and the StartupError.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.config.StartupConfig

sealed class AppStartupState {
    object Idle : AppStartupState()

    object WaitingForConfig : AppStartupState()

    object WaitingForApi : AppStartupState()

    data class WaitingForInviteCode(
        val startupSessionId: Long,
        val message: String? = null
    ) : AppStartupState()

    data class WaitingForAccount(
        val startupSessionId: Long,
        val config: StartupConfig
    ) : AppStartupState()

    data class Blocked(
        val failureId: Long,
        val error: StartupError
    ) : AppStartupState()

    data class Preparing(
        val startupSessionId: Long
    ) : AppStartupState()

    data class Ready(
        val startupSessionId: Long,
        val destination: StartupDestination
    ) : AppStartupState()
}
