/*
 * Reacts when a full message sync ends for this group session by running a catch-up sync that was
 * deferred while the full sync was active.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * 全量消息同步结束事件：
 * - 若补拉在群全量期间被推迟，这里触发一次补同步
 */
private class FinishEventCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<AllMessageSyncManager.FinishEvent> {
    override suspend fun emit(event: AllMessageSyncManager.FinishEvent) {
        // 2 为群聊模式
        if (event.chatMode != 2) return
        if (event.chatLinkId != viewModel.chatLinkId) return
        // The flag is read and cleared before acting, so one finish event triggers the deferred
        // sync at most once; the local reload runs before the network sync starts.
        val deferred = viewModel.pendingAllMessageSync
        viewModel.pendingAllMessageSync = false
        if (deferred) {
            viewModel.reloadLocalOnly()
            viewModel.startMessageSync()
        }
    }
}
