/*
 * Carries the selected TCP host, port and delay, plus reachable and unreachable routes.
 */
package com.lanrafen.chat.startup.route.checker

data class TcpRouteCheckResult(
    val host: String,
    val port: Int,
    val costMillis: Long,
    val availableRoutes: Map<String, Long>,
    val unavailableRoutes: Set<String>
)
