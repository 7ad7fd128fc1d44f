/*
 * Gives the group info screen its data: server requests returned as Flows, local database reads
 * and deletes on the IO dispatcher, and a JSON member list cache kept in preferences. The server
 * calls only build a request with caching turned off and hand it to getRespFlow or postRespFlow,
 * so nothing is sent until a caller collects the Flow. saveMemberListCache writes the member list
 * cache and getCachedMemberList reads it, and both use the same key built from the current uid and
 * the groupId. An empty string stored under that key means there is no cache.
 */
package com.lanrafen.chat.feature.group.info.v2

import com.blankj.utilcode.util.GsonUtils
import com.lzy.okgo.cache.CacheMode
import com.lanrafen.chat.feature.group.info.fragment.mvp.MemberListData
import com.nortanex.db.dao.ChatListTableCrud
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.flow.postRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.ComplaintReq
import com.nortanex.httpclient.model.request.DelGroupReq
import com.nortanex.httpclient.model.request.GroupInfoReq
import com.nortanex.httpclient.model.request.GroupUserListReq
import com.nortanex.httpclient.model.request.LeaveGroupReq
import com.nortanex.httpclient.model.request.MsgFreeFlagReq
import com.nortanex.httpclient.model.request.OperReq
import com.nortanex.httpclient.model.response.DelGroupResp
import com.nortanex.httpclient.model.response.GroupInfoResp
import com.nortanex.httpclient.model.response.GroupUserListResp
import com.nortanex.httpclient.preferences.PreferencesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class GroupInfoRepository {

    companion object {
        /**
         * getGroupUserList only ever asks for page "1".
         */
        private const val FIRST_PAGE = "1"
        /**
         * This is passed as the first GroupInfoReq argument on every getGroupInfo call.
         */
        private const val USER_FLAG_SELF = "1"
        /**
         * saveMemberListCache compares this against the group's total row count, so groups with
         * more than 50 members are never cached.
         */
        private const val MEMBER_LIST_SP_CACHE_LIMIT = 50

    }

    /*
    * network
     */

    fun getGroupInfo(
        groupId: String,
    ): Flow<BaseResp<GroupInfoResp>> {
        // NO_CACHE makes OkGo skip its own response cache, so each collection goes to the server;
        // every request in this class is set up the same way.
        return getRespFlow(
            GroupInfoReq(USER_FLAG_SELF, groupId).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun getGroupUserList(
        groupId: String,
    ): Flow<BaseResp<GroupUserListResp>> {
        return getRespFlow(
            GroupUserListReq(groupId, FIRST_PAGE, null).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun leaveGroup(
        groupId: String,
    ): Flow<BaseResp<String>> {
        return getRespFlow(
            LeaveGroupReq(
                TioDBPreferences.getCurrUid().toString(),
                groupId,
            ).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun deleteGroup(
        groupId: String,
    ): Flow<BaseResp<DelGroupResp>> {
        return getRespFlow(
            DelGroupReq(TioDBPreferences.getCurrUid().toString(), groupId).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun clearChatRecord(
        chatLinkId: String,
    ): Flow<BaseResp<String>> {
        // This clears the record on the server only; local rows are removed separately by
        // clearLocalGroupMessages.
        return postRespFlow(
            OperReq.deleteChatRecord(chatLinkId).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun report(
        groupId: String,
    ): Flow<BaseResp<String>> {
        return getRespFlow(
            ComplaintReq.complaint(groupId).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun setTopChat(
        chatLinkId: String,
        topChat: Boolean,
    ): Flow<BaseResp<String>> {
        return postRespFlow(
            OperReq.topChat(chatLinkId, topChat).apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    fun setDnd(
        groupId: String,
        dnd: Boolean,
    ): Flow<BaseResp<Any>> {
        return postRespFlow(
            MsgFreeFlagReq.getInstance_Group(groupId, if (dnd) "1" else "2").apply {
                cacheMode = CacheMode.NO_CACHE
            }
        )
    }

    /*
    * db
     */

    suspend fun isTopChat(
        chatLinkId: String?,
    ): Boolean = withContext(Dispatchers.IO) {
        val chatList = ChatListTableCrud.query_chatLinkId(chatLinkId)
        // If no chat list row exists, the result is null and the method returns false.
        chatList?.topflag == 1
    }

    suspend fun clearLocalGroupMessages(
        chatLinkId: String?,
    ): Unit = withContext(Dispatchers.IO) {
        // 2: 群聊会话
        MessageCurrentTableCrud.deleteBySession(2, chatLinkId.orEmpty())
    }

    /*
    * sp
     */

    suspend fun getCachedMemberList(
        groupId: String,
        mgrPermission: Boolean,
        showInviteMember: Boolean,
        showGroupMember: Int,
        uid: Int,
    ): MemberListData? = withContext(Dispatchers.IO) {
        val cacheKey = getMemberListSpCacheKey(groupId)
        // A missing key returns "", which is treated the same as having no cache.
        val cacheJson: String? = PreferencesUtils.getString(cacheKey, "")
        var cache: MemberListData? = null
        if (!cacheJson.isNullOrEmpty()) {
            // Both a parse failure and an empty list reset the entry to "", so a bad cache is
            // thrown away on the first read and later reads skip parsing.
            try {
                val groupUserListResp: GroupUserListResp? = GsonUtils.fromJson(
                    cacheJson, GroupUserListResp::class.java
                )
                val list = groupUserListResp?.list
                if (!list.isNullOrEmpty()) {
                    // Only the member list comes from the cache; the permission and display
                    // arguments are passed through unchanged.
                    cache = MemberListData(
                        mgrPermission,
                        list,
                        showInviteMember,
                        showGroupMember,
                        uid
                    )
                } else {
                    // 如果缓存的数据为空，则清空缓存
                    PreferencesUtils.saveString(cacheKey, "")
                }
            } catch (e: java.lang.Exception) {
                // 如果缓存的数据格式错误，则清空缓存
                PreferencesUtils.saveString(cacheKey, "")
            }
        }
        cache
    }

    suspend fun saveMemberListCache(
        groupId: String,
        groupUserList: GroupUserListResp,
    ): Unit = withContext(Dispatchers.IO) {
        val list = groupUserList.list
        // Uses the server count when it is positive and falls back to the list size otherwise. For
        // example, totalRow 0 with 12 members stores 12 and caches the list, while totalRow 80
        // with a 20-member page clears the cache.
        val totalRow = if (groupUserList.totalRow > 0) {
            groupUserList.totalRow
        } else {
            list?.size ?: 0
        }
        val cacheKey = getMemberListSpCacheKey(groupId)
        if (totalRow > MEMBER_LIST_SP_CACHE_LIMIT) {
            // 如果群成员数大于50，则清空缓存
            PreferencesUtils.saveString(cacheKey, "")
        } else {
            // 缓存 json
            val cacheJson: String = GsonUtils.toJson(groupUserList)
            // The whole response is stored, including totalRow, and getCachedMemberList parses it
            // back into the same type.
            PreferencesUtils.saveString(cacheKey, cacheJson)
        }
    }

    private fun getMemberListSpCacheKey(
        groupId: String,
    ): String {
        val uid = TioDBPreferences.getCurrUid()
        // The key is scoped by user as well as group, so a uid of 7 and a group of "42" give
        // "group_info_member_list_7_42", and another account never reads this cache.
        return "group_info_member_list_${uid}_${groupId}"
    }

}
