/*
 * Forwards friend chat notifications to the view model's handler, dropping any whose chat link id
 * differs from the view model's current one.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendChatNtf

import kotlinx.coroutines.flow.FlowCollector

internal class FriendChatNtfCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxFriendChatNtf> {
    override suspend fun emit(value: WxFriendChatNtf) {
        if (value.chatlinkid != viewModel.chatLinkId) return
        viewModel.handleFriendChatNtf(value)
    }
}
