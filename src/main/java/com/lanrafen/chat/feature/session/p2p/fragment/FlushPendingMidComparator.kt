/*
 * Orders friend chat notifications by a supplied comparator first, breaking ties by numeric mid.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendChatNtf

class FlushPendingMidComparator(
    private val thenByComparator: Comparator<WxFriendChatNtf>
) : Comparator<WxFriendChatNtf> {
    override fun compare(a: WxFriendChatNtf, b: WxFriendChatNtf): Int {
        val seqCompare = thenByComparator.compare(a, b)
        if (seqCompare != 0) return seqCompare
        // A missing or non-numeric mid counts as 0, so "abc" sorts before "5".
        val midA = a.mid?.toLongOrNull() ?: 0L
        val midB = b.mid?.toLongOrNull() ?: 0L
        return compareValues(midA, midB)
    }
}
