/*
 * Orders TioMsg items by a supplied comparator, falling back to cmid when that comparator reports
 * a tie.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg

class MergePendingCmidComparator(
    private val thenByComparator: Comparator<TioMsg>
) : Comparator<TioMsg> {
    override fun compare(a: TioMsg, b: TioMsg): Int {
        val compare = thenByComparator.compare(a, b)
        return if (compare != 0) compare else compareValues(a.cmid, b.cmid)
    }
}
