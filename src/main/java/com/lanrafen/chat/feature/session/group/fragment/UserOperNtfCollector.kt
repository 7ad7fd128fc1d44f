/*
 * Forwards user operation notifications to handleUserOper and ignores any whose chat link id
 * differs from this session's.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxUserOperNtf

import kotlinx.coroutines.flow.FlowCollector

private class UserOperNtfCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxUserOperNtf> {
    override suspend fun emit(ntf: WxUserOperNtf) {
        if (ntf.chatlinkid == viewModel.chatLinkId) {
            viewModel.handleUserOper(ntf)
        }
    }
}
