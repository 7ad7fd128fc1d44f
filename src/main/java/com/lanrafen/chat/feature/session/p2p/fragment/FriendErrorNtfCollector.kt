/*
 * Forwards friend error notifications to the view model's handler, dropping any whose chat link id
 * differs from the view model's current one.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf

import kotlinx.coroutines.flow.FlowCollector

internal class FriendErrorNtfCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxFriendErrorNtf> {
    override suspend fun emit(value: WxFriendErrorNtf) {
        if (value.chatlinkid != viewModel.chatLinkId) return
        viewModel.handleFriendErrorNtf(value)
    }
}
