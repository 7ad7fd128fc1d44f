/*
 * Forwards each emitted last-seen anchor value, null included, to the fragment's message list tip.
 */
package com.lanrafen.chat.feature.session.group.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上次阅读位置提示收集器
 */
internal class LastSeenAnchorTipCollector(private val fragment: GroupSessionFragmentV2) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        fragment.msgListProxy.updateLastSeenAnchorTip(value)
    }
}
