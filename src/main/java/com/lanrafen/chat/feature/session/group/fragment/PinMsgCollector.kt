/*
 * Passes each emitted pinned-message list straight to the fragment's showPingData, one call per
 * emission.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import kotlinx.coroutines.flow.FlowCollector

/**
 * 置顶消息收集器
 */
internal class PinMsgCollector(private val fragment: GroupSessionFragmentV2) : FlowCollector<List<TioMsg>> {
    override suspend fun emit(value: List<TioMsg>) {
        fragment.showPingData(value)
    }
}
