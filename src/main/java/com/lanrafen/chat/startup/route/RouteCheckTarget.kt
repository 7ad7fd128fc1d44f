package com.lanrafen.chat.startup.route

/**
 * ALL sits beside the three single targets in the same enum.
 */
internal enum class RouteCheckTarget {
    ALL,
    API,
    RES,
    TCP
}
