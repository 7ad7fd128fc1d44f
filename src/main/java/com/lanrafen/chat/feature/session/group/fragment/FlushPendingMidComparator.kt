/*
 * Orders group chat notifications with a base comparator and breaks ties by mid.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupChatNtf

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 补拉流程内部比较器：
 * - 先用基础比较器比较
 * - 结果相同时再用 mid 决胜
 */
internal class FlushPendingMidComparator(
    private val baseComparator: Comparator<WxGroupChatNtf>
) : Comparator<WxGroupChatNtf> {
    override fun compare(o1: WxGroupChatNtf, o2: WxGroupChatNtf): Int {
        val base = baseComparator.compare(o1, o2)
        if (base != 0) return base
        // A null mid counts as 0; for example, with equal base order, mids null and 5 sort with
        // null first.
        val aMid = o1.mid ?: 0L
        val bMid = o2.mid ?: 0L
        return compareValues(aMid, bMid)
    }
}
