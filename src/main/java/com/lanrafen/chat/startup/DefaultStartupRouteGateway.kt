/*
 * Delegates each startup route call to RoutePoolManager; the id returned by startInitPool is the
 * one later passed to awaitApiResult.
 */
package com.lanrafen.chat.startup

import com.lanrafen.chat.startup.route.RoutePoolManager
import com.lanrafen.chat.startup.route.RoutePoolState
import com.lanrafen.chat.startup.route.RouteSessionId

class DefaultStartupRouteGateway : StartupRouteGateway {
    override fun restoreCachedApiBaseUrl(): String? = RoutePoolManager.restoreCachedApiBaseUrl()

    override fun startInitPool(): RouteSessionId {
        val snapshot = RoutePoolManager.startInitPool()
        // error throws IllegalStateException if the snapshot carries no API session id.
        return snapshot.apiSessionId ?: error("Startup route initialization must include API check")
    }

    override suspend fun awaitApiResult(sessionId: RouteSessionId): RoutePoolState {
        return RoutePoolManager.awaitApiResult(sessionId)
    }
}
