/*
 * Wraps an is-friend request for a user id into a flow of integer-coded responses built by
 * getRespFlow.
 */
package com.lanrafen.chat.feature.user.detail.v2

import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.IsFriendReq
import kotlinx.coroutines.flow.Flow

class UserDetailRepository {
    fun isFriend(uid: String): Flow<BaseResp<Int>> {
        return getRespFlow(IsFriendReq(uid))
    }
}
