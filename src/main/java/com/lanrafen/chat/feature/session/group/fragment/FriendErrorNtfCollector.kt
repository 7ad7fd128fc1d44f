/*
 * Passes friend error notifications to the view model only when their chat link id matches this
 * session's, and drops all others.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf

import kotlinx.coroutines.flow.FlowCollector

private class FriendErrorNtfCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxFriendErrorNtf> {
    override suspend fun emit(ntf: WxFriendErrorNtf) {
        if (ntf.chatlinkid == viewModel.chatLinkId) {
            viewModel.handleFriendErrorNtf(ntf)
        }
    }
}
