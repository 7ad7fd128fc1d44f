/*
 * Wraps a value that can be taken once; every later consume call returns null.
 */
package com.lanrafen.newpay.feature.blockchain_topup

class ConsumableEvent<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? {
        if (consumed) {
            return null
        }

        consumed = true
        return value
    }
}
