/*
 * Delivers group operation notifications to handleGroupOper only when their chat link id equals
 * this session's.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupOperNtf

import kotlinx.coroutines.flow.FlowCollector

private class GroupOperNtfCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxGroupOperNtf> {
    override suspend fun emit(ntf: WxGroupOperNtf) {
        if (ntf.chatlinkid == viewModel.chatLinkId) {
            viewModel.handleGroupOper(ntf)
        }
    }
}
