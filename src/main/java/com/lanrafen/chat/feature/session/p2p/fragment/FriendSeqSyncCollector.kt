/*
 * Forwards friend message responses to the view model's seq-sync handler, ignoring responses whose
 * chat link id differs from the view model's.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendMsgResp

import kotlinx.coroutines.flow.FlowCollector

internal class FriendSeqSyncCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxFriendMsgResp> {
    override suspend fun emit(value: WxFriendMsgResp) {
        if (value.chatlinkid != viewModel.chatLinkId) return
        viewModel.handleFriendSeqSync(value)
    }
}
