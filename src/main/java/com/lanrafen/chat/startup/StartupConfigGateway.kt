/*
 * Startup config access: nullable cached read, suspending required load, silent refresh.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.config.StartupConfig

interface StartupConfigGateway {
    fun readCached(): StartupConfig?

    suspend fun initializeRequired(): StartupConfig

    suspend fun refreshSilently()
}
