/*
 * Implements StartupAccountGateway by passing the config and optional invite code straight to a
 * StartupAccountInitializer, which is created by default unless one is injected.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.account.StartupAccountInitializer
import com.lanrafen.chat.startup.account.StartupAccountResult
import com.lanrafen.chat.startup.config.StartupConfig

class DefaultStartupAccountGateway(
    private val initializer: StartupAccountInitializer = StartupAccountInitializer()
) : StartupAccountGateway {
    override suspend fun initialize(config: StartupConfig, inviteCode: String?): StartupAccountResult {
        return initializer.initialize(config, inviteCode)
    }
}
