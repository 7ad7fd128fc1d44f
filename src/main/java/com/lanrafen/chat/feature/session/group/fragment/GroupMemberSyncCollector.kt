/*
 * Routes paged group member sync responses to the view model. Unlike the message collectors, it
 * matches on group id rather than chat link id.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp

import kotlinx.coroutines.flow.FlowCollector

/**
 * 群成员分页同步结果：
 * - 按群 id 过滤后交给成员同步处理
 */
private class GroupMemberSyncCollector(
    private val viewModel: GroupSessionViewModel
) : FlowCollector<WxGroupMemberSyncResp> {
    override suspend fun emit(resp: WxGroupMemberSyncResp) {
        if (resp.groupId != viewModel.groupId) return
        viewModel.handleGroupMemberSync(resp)
    }
}
