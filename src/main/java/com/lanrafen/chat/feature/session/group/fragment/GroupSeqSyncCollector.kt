/*
 * Routes group message responses into seq sync handling. It also accepts responses from another
 * chat link when the sync manager recognises their request id as a seq repair request.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupMsgResp

import kotlinx.coroutines.flow.FlowCollector

private class GroupSeqSyncCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxGroupMsgResp> {
    override suspend fun emit(resp: WxGroupMsgResp) {
        // 处理本会话的群消息响应，以及 seq 补齐请求的响应。
        if (resp.chatlinkid != viewModel.chatLinkId && !viewModel.syncManager.isSeqRepairResponse(resp.reqId)) return
        viewModel.handleGroupSeqSync(resp)
    }
}
