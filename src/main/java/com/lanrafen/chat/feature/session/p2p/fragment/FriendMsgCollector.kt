package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp

import kotlinx.coroutines.flow.FlowCollector

internal class FriendMsgCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxFriendMsgResp> {
    override suspend fun emit(value: WxFriendMsgResp) {
        // The chat link is checked before the full-sync lookup.
        if (value.chatlinkid != viewModel.chatLinkId) return
        // skip while a full message sync of this P2P session (chat mode 1) is running
        if (AllMessageSyncManager.isActive(1, viewModel.chatLinkId)) return
        // Reached only for this chat link while no full sync is running.
        viewModel.handleFriendMsgSync(value)
    }
}
