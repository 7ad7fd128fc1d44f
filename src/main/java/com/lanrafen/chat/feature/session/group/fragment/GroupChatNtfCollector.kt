/*
 * Hands incoming group chat notifications to the view model's handler, but only those whose chat
 * link id matches this session.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupChatNtf

import kotlinx.coroutines.flow.FlowCollector

private class GroupChatNtfCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxGroupChatNtf> {
    override suspend fun emit(ntf: WxGroupChatNtf) {
        if (ntf.chatlinkid == viewModel.chatLinkId) {
            viewModel.handleGroupChatNtf(ntf)
        }
    }
}
