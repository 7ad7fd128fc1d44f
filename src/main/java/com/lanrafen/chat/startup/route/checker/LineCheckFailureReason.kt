/*
 * Failure categories for line checks; the API checker uses four of them.
 */
package com.lanrafen.chat.startup.route.checker

/**
 * 线路检测失败原因统一归类。
 */
enum class LineCheckFailureReason {
    EMPTY_CANDIDATES,
    INVALID_CONFIG,
    SDK_UNAVAILABLE,
    MAINTENANCE,
    ALL_UNAVAILABLE,
    TIMEOUT,
    UNEXPECTED
}
