/*
 * Contract for the startup account step; inviteCode defaults to null, so callers may omit it.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.account.StartupAccountResult
import com.lanrafen.chat.startup.config.StartupConfig

interface StartupAccountGateway {
    suspend fun initialize(
        config: StartupConfig,
        inviteCode: String? = null,
    ): StartupAccountResult
}
