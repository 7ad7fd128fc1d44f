/*
 * Wraps a value so that only the first consume call returns it; later calls return null.
 */
package com.lanrafen.newpay.feature.paycode

/**
 * 一次性消费的事件包装器，确保每个事件只被消费一次。
 */
class ConsumableEvent<T>(private val value: T) {
    private var consumed = false

    /** 取一次值：第一次返回值，之后返回 null */
    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return value
    }
}
