/*
 * Selects which route kinds a check run covers, or ALL.
 */
package com.lanrafen.chat.startup.route

enum class RouteCheckTarget {
    ALL,
    API,
    RES,
    TCP
}
