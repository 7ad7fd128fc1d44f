package com.lanrafen.chat.startup.route

/**
 * Built by RoutePoolManager; apiSessionId may be null.
 */
data class RoutePoolStartResult internal constructor(
    val runId: Long,
    val apiSessionId: RouteSessionId?
)
