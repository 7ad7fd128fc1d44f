package com.lanrafen.chat.startup.route

/**
 * 路由会话身份。
 */
@JvmInline
value class RouteSessionId(val value: Long)
