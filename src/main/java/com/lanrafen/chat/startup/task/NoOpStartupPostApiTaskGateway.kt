/*
 * Accepts API-available notifications and ignores them, starting no startup work.
 */
package com.lanrafen.chat.startup.task

object NoOpStartupPostApiTaskGateway : StartupPostApiTaskGateway {

    override fun onApiAvailable(startupSessionId: Long, verified: Boolean) = Unit
}
