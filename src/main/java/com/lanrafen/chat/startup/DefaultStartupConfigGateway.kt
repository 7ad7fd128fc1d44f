/*
 * Implements StartupConfigGateway by forwarding the cached read, the required suspend
 * initialization and the silent refresh to a StartupConfigInitializer, a default one unless
 * injected.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.config.StartupConfig
import com.lanrafen.chat.startup.config.StartupConfigInitializer

class DefaultStartupConfigGateway(
    private val initializer: StartupConfigInitializer = StartupConfigInitializer()
) : StartupConfigGateway {
    override fun readCached(): StartupConfig? {
        return initializer.readCached()
    }

    override suspend fun initializeRequired(): StartupConfig {
        return initializer.initializeRequired()
    }

    override suspend fun refreshSilently() {
        initializer.refreshSilently()
    }
}
