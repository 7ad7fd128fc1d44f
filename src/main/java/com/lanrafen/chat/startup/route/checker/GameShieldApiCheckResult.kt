/*
 * Success payload of the API check: the configured address and the elapsed milliseconds, which are
 * at least 1.
 */
package com.lanrafen.chat.startup.route.checker

data class GameShieldApiCheckResult(
    val address: String,
    val costMillis: Long
)
