/*
 * Serves friend-list data from two sources: network requests that return response flows with
 * caching switched off, and a local friend table. Remote friends can be saved under the current
 * user id, and both sources are turned into a FriendContactResult by matching builders. Each
 * builder fills an IData with a count header followed by one ContactItem per friend, then calls
 * build(). Database work runs on the IO dispatcher and remote list building on Default.
 */
package com.lanrafen.chat.feature.home.friend.v2

import com.lzy.okgo.cache.CacheMode
import com.lanrafen.chat.feature.home.friend.adapter.model.IData
import com.lanrafen.chat.feature.home.friend.adapter.model.item.ContactItem
import com.lanrafen.chat.feature.home.friend.adapter.model.item.NumCountItem
import com.lanrafen.chat.feature.home.friend.task.maillist.LocalFriendListModel
import com.lanrafen.chat.feature.home.friend.task.maillist.MailListModel
import com.nortanex.db.dao.FriendListTableCrud
import com.nortanex.db.model.FriendListEntity
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.ApplyDataReq
import com.nortanex.httpclient.model.request.MailListReq
import com.nortanex.httpclient.model.response.MailListResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 好友数据仓库层，针对网络请求和本地数据源
 */
class FriendRepository {

    /**
     * 请求联系人列表（好友）
     */
    fun getMailList(): Flow<BaseResp<MailListResp>> {
        // NO_CACHE makes each request skip OkGo's cache, so the list reflects the server's current
        // state.
        return MailListReq(MODE_FRIEND, null).also { it.cacheMode = CacheMode.NO_CACHE }.getRespFlow()
    }

    /**
     * 请求申请数量
     */
    fun getApplyNum(): Flow<BaseResp<Int>> {
        return ApplyDataReq().also { it.cacheMode = CacheMode.NO_CACHE }.getRespFlow()
    }

    /**
     * 从本地数据库查询好友列表，若无数据返回 null
     */
    suspend fun queryLocalContacts(): FriendContactResult? = withContext(Dispatchers.IO) {
        val list = FriendListTableCrud.queryAllEntity()
        // An empty table gives null rather than an empty result, so callers can tell that nothing
        // is stored yet.
        if (list.isEmpty()) null
        else {
            FriendContactResult(buildLocalContactData(list), list.size)
        }
    }

    /**
     * 将远程好友数据保存到本地数据库
     */
    suspend fun saveRemoteFriends(friends: List<MailListResp.Friend>): Unit = withContext(Dispatchers.IO) {
        // Rows are written together with the current uid read from preferences.
        FriendListTableCrud.insertOrReplaceInTx(friends, TioDBPreferences.getCurrUid())
    }

    /**
     * 构建远程好友数据为 IData
     */
    suspend fun buildRemoteContactData(friends: List<MailListResp.Friend>): FriendContactResult = withContext(Dispatchers.Default) {
        val data = IData().apply {
            // The header goes in before any contact, so three friends add four items, with the
            // count first.
            add(NumCountItem(friends.size))
            for (e in friends) {
                val item = ContactItem(MailListModel(e))
                add(item)
            }
            build()
        }
        FriendContactResult(data, friends.size)
    }

    /**
     * Runs on the caller's thread, which is IO when called from queryLocalContacts.
     */
    private fun buildLocalContactData(friends: List<FriendListEntity>): IData {
        val data = IData().apply {
            add(NumCountItem(friends.size))
            for (e in friends) {
                val item = ContactItem(LocalFriendListModel(e))
                add(item)
            }
            build()
        }
        return data
    }

    companion object {
        /**
         * Mode value that getMailList sends to request the friend list.
         */
        private const val MODE_FRIEND = "1"
    }
}
