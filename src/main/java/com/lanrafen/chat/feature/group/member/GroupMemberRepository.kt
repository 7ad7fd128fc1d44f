/*
 * Builds a GroupUserListReq from the group id, the page number sent as a string and an optional
 * search key, and returns its response as a Flow.
 */
package com.lanrafen.chat.feature.group.member

import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.GroupUserListReq
import com.nortanex.httpclient.model.response.GroupUserListResp
import kotlinx.coroutines.flow.Flow

class GroupMemberRepository {
    /**
     * 获取群成员列表
     */
    fun getGroupUserList(
        pageNumber: Int,
        groupId: String?,
        searchKey: String?
    ): Flow<BaseResp<GroupUserListResp>> =
        GroupUserListReq(groupId, pageNumber.toString(), searchKey).getRespFlow()
}
