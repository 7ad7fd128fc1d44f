/*
 * Outcome of loading one page of group members, either the fetched users or an error, each tagged
 * with its page number.
 */
package com.lanrafen.chat.feature.group.member

import com.nortanex.httpclient.model.response.GroupUserListResp

sealed class GroupMemberAction {
    data class LoadSuccess(val users: GroupUserListResp, val pageNumber: Int) : GroupMemberAction()
    /**
     * The message may be null, so any error text shown needs a fallback.
     */
    data class LoadError(val message: String?, val pageNumber: Int) : GroupMemberAction()
}
