/*
 * Loads the chat session list from the local table and from the server, and edits single sessions
 * in the local table. Each result passes through applyFriendRemarkPriority before it is returned,
 * and full lists are then sorted with comparator. refreshRemote turns the callback-based request
 * into a coroutine. It clones the server response twice: one copy is written to the database, and
 * the other is renamed, sorted and returned, so the remark names never reach the stored rows.
 * Database work is moved onto Dispatchers.IO or the ScheduledThreadPool executor.
 */
package com.lanrafen.chat.feature.home.chat.v2

import android.util.Log
import com.lzy.okgo.OkGo
import com.lanrafen.chat.feature.home.chat.model.ItemComparator
import com.nortanex.db.converter.ChatListTableConverter
import com.nortanex.db.converter.FriendListTableConverter
import com.nortanex.db.dao.ChatListTableCrud
import com.nortanex.db.dao.FriendListTableCrud
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.model.request.ChatListReq
import com.nortanex.httpclient.model.request.OperReq
import com.nortanex.httpclient.model.response.ChatListResp
import com.nortanex.httpclient.thread.ScheduledThreadPool
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ChatListRepository {
    /**
     * Shared by queryLocal and refreshRemote so both paths order sessions with the same rules.
     */
    internal val comparator = ItemComparator()

    suspend fun queryLocal(): ChatListResp = withContext(Dispatchers.IO) {
        // A null query result becomes an empty ChatListResp, so callers get an empty list instead
        // of null.
        val resp = ChatListTableCrud.queryAll_ChatListResp() ?: ChatListResp()
        applyFriendRemarkPriority(resp)
        resp.sortWith(comparator)
        resp
    }

    suspend fun refreshRemote(): Result<ChatListResp> =
        suspendCancellableCoroutine { cont ->
            val tag = Any()
            val req = ChatListReq().apply { setCancelTag(tag) }
            // A fresh tag per call means cancelling this coroutine cancels only this request
            // through OkGo.
            cont.invokeOnCancellation { OkGo.getInstance().cancelTag(tag) }

            req.get(object : TioCallback<ChatListResp>() {
                override fun onTioSuccess(resp: ChatListResp?) {
                    val safeResp = resp ?: ChatListResp()
                    try {
                        ScheduledThreadPool.getExecutor().execute {
                            // The coroutine may be cancelled between the response arriving and
                            // this task running; then nothing is written or resumed.
                            if (!cont.isActive) return@execute
                            // The database copy keeps server names, and the returned copy gets
                            // remark names and sorting; an item whose clone() returns null is
                            // shared by both copies.
                            val dbResp = cloneChatListResp(safeResp)
                            val returnResp = cloneChatListResp(safeResp)

                            try {
                                ChatListTableCrud.insertOrReplaceInTx(dbResp)
                            } catch (e: Throwable) {
                                Log.e("ChatListRepository", "refreshRemote insert db failed", e)
                                // A failed insert ends the call with a failure, so the caller gets
                                // no list even though the server returned one.
                                if (cont.isActive) cont.resume(Result.failure(e))
                                return@execute
                            }

                            // Checked again because cancellation can happen while the insert runs.
                            if (!cont.isActive) return@execute

                            try {
                                applyFriendRemarkPriority(returnResp)
                                returnResp.sortWith(comparator)
                                // Each isActive check keeps the continuation from being resumed
                                // after it was cancelled or already completed.
                                if (cont.isActive) cont.resume(Result.success(returnResp))
                            } catch (e: Throwable) {
                                if (cont.isActive) cont.resume(Result.failure(e))
                            }
                        }
                    } catch (e: Throwable) {
                        // Catches a failure to submit the task to the executor; runCatching stops
                        // an error from the resume itself escaping into the HTTP callback.
                        runCatching {
                            if (cont.isActive) cont.resume(Result.failure(e))
                        }
                    }
                }

                override fun onTioError(msg: String?) {
                    // A null error message becomes an empty string in the exception.
                    if (cont.isActive) cont.resume(Result.failure(IllegalStateException(msg.orEmpty())))
                }
            })
        }

    suspend fun deleteLocalSession(
        chatLinkId: String,
        deleteChatRecord: Boolean
    ) {
        withContext(Dispatchers.IO) {
            if (deleteChatRecord) {
                // The session type is 2 when chatLinkId starts with "-", otherwise 1; e.g. "-35"
                // gives 2 and "35" gives 1. Messages are removed before the list row.
                MessageCurrentTableCrud.deleteBySession(
                    if (chatLinkId.startsWith("-")) 2 else 1,
                    chatLinkId
                )
            }
            ChatListTableCrud.delete_chatLinkId(chatLinkId)
            // Makes the block yield Unit whatever the delete call returns.
            Unit
        }
    }

    suspend fun querySession(chatLinkId: String): ChatListResp.List? =
        withContext(Dispatchers.IO) {
            // Returns null when no row exists for chatLinkId.
            ChatListTableCrud.query_chatLinkId(chatLinkId)
                ?.let { prepareDisplayItem(ChatListTableConverter.convert2ChatListResp(it)) }
        }

    suspend fun clearSessionSummary(chatLinkId: String): ChatListResp.List? =
        withContext(Dispatchers.IO) {
            // The fields are reset on the table row and saved by updateMsgresume before
            // conversion; with no row, nothing is written and null is returned.
            val updated = ChatListTableCrud.query_chatLinkId(chatLinkId)?.apply {
                msgresume = ""
                toreadflag = 0
                lastmsguid = 0
                atreadflag = 0
                fromnick = ""
                ChatListTableCrud.updateMsgresume(this)
            } ?: return@withContext null

            ChatListTableConverter.convert2ChatListResp(updated)
                .apply { setModifyMsgresume("") }
                .let { prepareDisplayItem(it) }
        }

    suspend fun updateTopFlag(chatLinkId: String, topFlag: Int): ChatListResp.List? =
        withContext(Dispatchers.IO) {
            // A null result from the update is passed straight to the caller.
            ChatListTableCrud.update_topFlag(chatLinkId, topFlag)
                ?.let { prepareDisplayItem(ChatListTableConverter.convert2ChatListResp(it)) }
        }

    suspend fun prepareDisplayItems(items: List<ChatListResp.List>): List<ChatListResp.List> =
        withContext(Dispatchers.IO) {
            // Items are renamed in place, and the same list object is returned.
            applyFriendRemarkPriority(items)
            items
        }

    /**
     * Both callbacks are empty, so the caller never learns the outcome; the cancel tag is this
     * repository instance, shared by every delete it sends.
     */
    fun deleteRemoteSessionSilently(chatLinkId: String, deleteChatRecord: Boolean) {
        OperReq.deleteSession(chatLinkId, deleteChatRecord)
            .setCancelTag(this)
            .post(object : TioCallback<String>() {
                override fun onTioSuccess(data: String?) {
                }

                override fun onTioError(msg: String?) {
                }
            })
    }

    internal fun prepareDisplayItem(item: ChatListResp.List): ChatListResp.List {
        // Wraps the item in a list so it goes through the same batched friend lookup.
        applyFriendRemarkPriority(listOf(item))
        return item
    }

    internal fun cloneChatListResp(source: ChatListResp): ChatListResp {
        return ChatListResp().apply {
            // Null items are dropped.
            source.forEach { item -> item?.let { add(it.clone() ?: it) } }
        }
    }

    /**
     * 会话列表展示优先使用好友备注名，而不是会话表里的昵称。
     *
     * 这里通过 [ChatListResp.List.bizid] 反查好友列表：
     * 1. 只处理 [ChatListResp.List.chatmode] == 1 的会话。
     * 2. 把会话里的 [ChatListResp.List.bizid] 解析成对端好友 uid。
     * 3. 批量查询好友列表缓存，读取备注名。
     * 4. 有备注时覆盖 [ChatListResp.List.name]，没有备注则保持原有昵称展示。
     */
    private fun applyFriendRemarkPriority(resp: ChatListResp) {
        if (resp.isEmpty()) return
        // Relies on ChatListResp being a list of ChatListResp.List.
        applyFriendRemarkPriority(resp as List<ChatListResp.List>)
    }

    private fun applyFriendRemarkPriority(items: List<ChatListResp.List>) {
        if (items.isEmpty()) return
        // Gives unique uids in first-seen order; e.g. bizid "1002" on two sessions yields one uid
        // 1002, and "abc" yields none.
        val friendUidList = items
            .filter { it.chatmode == 1 && it.bizid.isNullOrEmpty().not() }
            .mapNotNull { it.bizid.toIntOrNull() }
            .toCollection(linkedSetOf())
            .let { ArrayList(it) }
        if (friendUidList.isEmpty()) return
        // One batched query for all uids, keyed by uid; if two rows share a uid, the later one
        // wins.
        val friendListMap = FriendListTableCrud.queryByUids(friendUidList)
            .map { table -> FriendListTableConverter.toEntity(table) }
            .associateBy { it.uid }
        if (friendListMap.isEmpty()) return
        items.forEach { item ->
            if (item.chatmode != 1 || item.bizid.isNullOrEmpty()) return@forEach
            val friendUid = item.bizid.toIntOrNull() ?: return@forEach
            val remarkName = friendListMap[friendUid]?.remarkName
            // A session with no matching friend or an empty remark keeps its current name.
            if (remarkName.isNullOrEmpty().not()) item.name = remarkName
        }
    }
}
