/*
 * On each handshake, clears the pending timeout and load-more state, resets sync status, emits its
 * events and restarts message sync.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxHandshakeResp

import kotlinx.coroutines.flow.FlowCollector

internal class HandshakeCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxHandshakeResp> {
    override suspend fun emit(value: WxHandshakeResp) {
        // A pending sync marks a cold start; the reset's flag gets its negation.
        val isColdStart = viewModel.pendingMessageSync
        viewModel.cancelMessageSyncTimeout()
        viewModel.pendingForwardGuardLoadMore = null
        viewModel.entryMessageSyncFinishPending = false
        val events = viewModel.syncManager.resetSyncStatus("handshake", !isColdStart)
        viewModel.emitMessageSyncEvents(events)
        viewModel.startMessageSync()
    }
}
