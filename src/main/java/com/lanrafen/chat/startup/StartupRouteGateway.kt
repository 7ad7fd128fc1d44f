/*
 * Startup route contract: startInitPool yields a session id, which awaitApiResult suspends on to
 * produce a RoutePoolState.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.route.RoutePoolState
import com.lanrafen.chat.startup.route.RouteSessionId

interface StartupRouteGateway {
    fun restoreCachedApiBaseUrl(): String?

    fun startInitPool(): RouteSessionId

    suspend fun awaitApiResult(sessionId: RouteSessionId): RoutePoolState
}
