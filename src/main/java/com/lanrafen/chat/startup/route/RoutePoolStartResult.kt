package com.lanrafen.chat.startup.route

/**
 * The private constructor means instances can only be built inside this class; apiSessionId may be
 * null.
 */
data class RoutePoolStartResult private constructor(
    val runId: Long,
    val apiSessionId: RouteSessionId?
)
