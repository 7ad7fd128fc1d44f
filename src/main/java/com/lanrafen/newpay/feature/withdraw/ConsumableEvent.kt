/*
 * Wraps a value so consume returns it once, and every later call returns null.
 */
package com.lanrafen.newpay.feature.withdraw

/**
 * 可消费事件
 */
class ConsumableEvent<T>(private val value: T) {
    private var consumed = false

    /**
     * 获取可消费事件内容
     */
    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value
        }
    }
}
