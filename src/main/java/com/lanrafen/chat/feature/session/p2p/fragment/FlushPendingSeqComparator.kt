/*
 * Orders friend chat notifications by ascending seq.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendChatNtf

class FlushPendingSeqComparator : Comparator<WxFriendChatNtf> {
    override fun compare(a: WxFriendChatNtf, b: WxFriendChatNtf): Int {
        // Non-positive seq maps to Long.MAX_VALUE, so seq 0 sorts after seq 7.
        val seqA = a.seq.takeIf { it > 0L } ?: Long.MAX_VALUE
        val seqB = b.seq.takeIf { it > 0L } ?: Long.MAX_VALUE
        return compareValues(seqA, seqB)
    }
}
