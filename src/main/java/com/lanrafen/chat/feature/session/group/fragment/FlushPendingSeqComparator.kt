/*
 * Orders group chat notifications by ascending seq.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupChatNtf

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 补拉流程内部比较器：
 * - 按 seq 比较，seq 不大于 0 的消息排在最后
 */
internal class FlushPendingSeqComparator :
    Comparator<WxGroupChatNtf> {
    override fun compare(o1: WxGroupChatNtf, o2: WxGroupChatNtf): Int {
        // A seq of 0 or below becomes Long.MAX_VALUE, so seqs 7, 0 and 3 sort as 3, 7, 0, and such
        // messages tie with each other.
        val aSeq = o1.seq.takeIf { it > 0 } ?: Long.MAX_VALUE
        val bSeq = o2.seq.takeIf { it > 0 } ?: Long.MAX_VALUE
        return compareValues(aSeq, bSeq)
    }
}
