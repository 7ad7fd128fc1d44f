/*
 * Line-check outcome. Failed and Disabled extend LineCheckResult<Nothing>, so with out T they fit
 * any payload type.
 */
package com.lanrafen.chat.startup.route.checker

/**
 * 线路检测结果统一模型。
 */
sealed class LineCheckResult<out T> {
    data class Success<T>(val data: T) : LineCheckResult<T>()
    data class Failed(
        val reason: LineCheckFailureReason,
        val message: String? = null,
        val cause: Throwable? = null
    ) : LineCheckResult<Nothing>()

    object Disabled : LineCheckResult<Nothing>()
}
