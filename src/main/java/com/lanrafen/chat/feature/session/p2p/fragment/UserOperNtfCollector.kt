/*
 * Forwards user operation notifications to the view model's handler, ignoring those whose chat
 * link id differs from the view model's.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxUserOperNtf

import kotlinx.coroutines.flow.FlowCollector

internal class UserOperNtfCollector(
    private val viewModel: P2PSessionViewModel
) : FlowCollector<WxUserOperNtf> {
    override suspend fun emit(value: WxUserOperNtf) {
        if (value.chatlinkid != viewModel.chatLinkId) return
        viewModel.handleUserOperNtf(value)
    }
}
