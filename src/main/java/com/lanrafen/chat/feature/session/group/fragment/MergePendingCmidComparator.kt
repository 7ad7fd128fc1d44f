/*
 * Orders messages with a base comparator, and when it reports a tie, falls back to comparing cmid
 * with compareValues.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 合并本地待处理消息内部比较器：
 * - 先用基础比较器比较
 * - 结果相同时再用 cmid 决胜
 */
internal class MergePendingCmidComparator(
    private val baseComparator: Comparator<TioMsg>
) : Comparator<TioMsg> {
    override fun compare(o1: TioMsg, o2: TioMsg): Int {
        val base = baseComparator.compare(o1, o2)
        if (base != 0) return base
        return compareValues(o1.cmid, o2.cmid)
    }
}
