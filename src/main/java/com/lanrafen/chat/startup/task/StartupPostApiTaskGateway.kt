/*
 * Receives notice that the API is available for a session, with a verification flag.
 */
package com.lanrafen.chat.startup.task

interface StartupPostApiTaskGateway {

    fun onApiAvailable(startupSessionId: Long, verified: Boolean)
}
