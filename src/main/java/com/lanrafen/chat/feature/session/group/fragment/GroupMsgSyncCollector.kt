/*
 * Hands group message sync responses for this chat to the view model, but drops them while a full
 * message sync is active for the same group chat.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp

import kotlinx.coroutines.flow.FlowCollector

private class GroupMsgSyncCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxGroupMsgResp> {
    override suspend fun emit(resp: WxGroupMsgResp) {
        // The chat link check comes first, so responses for other chats never query
        // AllMessageSyncManager.
        if (resp.chatlinkid != viewModel.chatLinkId) return
        // 群聊（模式 2）全量消息同步进行中时，忽略该响应
        if (AllMessageSyncManager.isActive(2, viewModel.chatLinkId)) return
        viewModel.handleGroupMsgSync(resp)
    }
}
