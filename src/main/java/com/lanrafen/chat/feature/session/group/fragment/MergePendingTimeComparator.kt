/*
 * Orders messages by ascending time.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * 合并本地待处理消息内部比较器：
 * - 按时间比较，无时间的消息排在最后
 */
internal class MergePendingTimeComparator :
    Comparator<TioMsg> {
    override fun compare(o1: TioMsg, o2: TioMsg): Int {
        // A null time becomes Long.MAX_VALUE, so times 20, null and 10 sort as 10, 20, null.
        val aTime = o1.time ?: Long.MAX_VALUE
        val bTime = o2.time ?: Long.MAX_VALUE
        return compareValues(aTime, bTime)
    }
}
