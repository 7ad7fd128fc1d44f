/*
 * Predicate that accepts a sequence number only when greater than zero.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

internal object ResponseSeqPositive : (Long) -> Boolean {
    override fun invoke(seq: Long): Boolean = seq > 0L
}
