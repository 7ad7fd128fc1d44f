/*
 * Work run once the API is available; its key indexes per-session state in the runner.
 */
package com.lanrafen.chat.startup.task

interface StartupPostApiTask {

    val key: String

    suspend fun execute(context: StartupPostApiContext)
}
