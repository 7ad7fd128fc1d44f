/*
 * Orders TioMsg items by ascending time; a null time becomes Long.MAX_VALUE, so undated messages
 * sort last.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg

class MergePendingTimeComparator : Comparator<TioMsg> {
    override fun compare(a: TioMsg, b: TioMsg): Int {
        val timeA = a.time ?: Long.MAX_VALUE
        val timeB = b.time ?: Long.MAX_VALUE
        return compareValues(timeA, timeB)
    }
}
