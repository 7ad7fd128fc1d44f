/*
 * Carries the startup session id passed to each post-API task run.
 */
package com.lanrafen.chat.startup.task

data class StartupPostApiContext(
    val startupSessionId: Long
)
