/*
 * After each handshake, clears the session's sync bookkeeping, emits the events returned by the
 * sync manager's reset, then restarts message sync and member sync, in that order.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxHandshakeResp

import kotlinx.coroutines.flow.FlowCollector

/**
 * 握手成功后重置同步状态，并触发补拉循环与成员同步。
 */
private class HandshakeCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxHandshakeResp> {
    override suspend fun emit(resp: WxHandshakeResp) {
        // Read before any reset step. When a message sync was already due, false is passed as the
        // second argument to resetSyncStatus.
        val syncDue = viewModel.pendingMessageSync
        viewModel.cancelMessageSyncTimeout()
        viewModel.entryMessageSyncFinishPending = false
        viewModel.pendingForwardGuardLoadMore = null
        viewModel.emitMessageSyncEvents(viewModel.syncManager.resetSyncStatus("handshake", !syncDue))
        viewModel.startMessageSync()
        viewModel.startMemberSync()
    }
}
