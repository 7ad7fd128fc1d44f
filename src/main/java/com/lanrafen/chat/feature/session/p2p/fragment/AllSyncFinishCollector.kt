/*
 * Handles full-sync finish events for this P2P chat link: if a sync was pending, it reloads local
 * messages and then starts message sync.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager

import kotlinx.coroutines.flow.FlowCollector

internal class AllSyncFinishCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<AllMessageSyncManager.FinishEvent> {
    override suspend fun emit(event: AllMessageSyncManager.FinishEvent) {
        // chat mode 1 is the P2P session
        if (event.chatMode != 1 || event.chatLinkId != viewModel.chatLinkId) return
        val shouldSync = viewModel.pendingAllMessageSync
        // Read-then-clear lets each pending flag trigger at most one reload.
        viewModel.pendingAllMessageSync = false
        if (shouldSync) viewModel.reloadLocalOnly()
        if (shouldSync) viewModel.startMessageSync()
    }
}
