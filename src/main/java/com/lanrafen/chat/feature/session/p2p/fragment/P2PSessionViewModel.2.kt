/*
 * Loads message pages around an anchor mid for one chat on the IO dispatcher, and starts a remote
 * history sync when older messages may be missing. Every page load goes through loadMoreInternal:
 * the local loader reads rows, maybeStartHistorySync checks the BEFORE direction, and the page is
 * either emitted with emitEdge or held back by the forward guard. A held-back request is kept in
 * pendingForwardGuardLoadMore. consumePendingForwardGuardLoadMore replays it later with the guard
 * bypassed.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.p2p.fragment.loader.P2PLocalMessageLoader
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.nortanex.db.dao.MessageCurrentTableCrud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class P2PSessionViewModel(
    val chatLinkId: String,
    private val repository: P2PMsgRepository,
    private val localMessageLoader: P2PLocalMessageLoader,
    val syncManager: P2PSessionSyncManager,
) : ViewModel() {

    /**
     * Marked volatile because it is written from IO coroutines. It records that history sync was
     * skipped while the all-message sync was active for this chat.
     */
    @Volatile
    var pendingAllMessageSync: Boolean = false

    /**
     * Holds only one blocked request, so a newer blocked load replaces an older one.
     */
    var pendingForwardGuardLoadMore: PendingForwardGuardLoadMore? = null

    /**
     * Cleared right after the tip is inserted, so at most one AFTER page gets the tip per time it
     * is set.
     */
    private var shouldInsertLastSeenTipInAfterPage: Boolean = false

    /**
     * 外部入口调用的加载接口
     */
    fun loadMore(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int = 20,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loadMoreInternal(mid, direction, count)
        }
    }

    /**
     * 首屏打开会话后，用首条消息的 mid 主动探测是否需要向上补拉历史。
     */
    fun preloadHistoryIfNeeded(firstMid: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // firstMid serves as both anchor and page minimum, so the distance check measures from
            // the first visible message.
            maybeStartHistorySync(MessageCurrentTableCrud.MsgDirection.BEFORE, firstMid, firstMid)
        }
    }

    private suspend fun loadMoreInternal(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int = 20,
        ignoreForwardGuard: Boolean = false,
    ): LoadMoreResult {
        val result = localMessageLoader.loadAround(mid, direction, count)
        // Runs before the empty-page check, so a BEFORE load with no rows can still trigger a
        // sync.
        maybeStartHistorySync(direction, mid, pageMinMid = result.pageMinMid)
        if (result.hasDbRows) {
            if (shouldBlockBeforeLoadForForwardGuard(direction, result.pageMaxSeq, ignoreForwardGuard)) {
                pendingForwardGuardLoadMore = PendingForwardGuardLoadMore(mid, direction, count)
                emitMessageSyncEvents(syncManager.startHistorySync())
                // Returns hasMore true with a null lastMid, so the caller does not treat the
                // blocked load as the end of history.
                return LoadMoreResult(lastMid = null, hasMore = true)
            }
            // 需要插入“上次看到”提示时，在 AFTER 方向的页面首条消息前插入一次
            val afterItems = ArrayList(result.list)
            if (direction == MessageCurrentTableCrud.MsgDirection.AFTER && shouldInsertLastSeenTipInAfterPage && afterItems.isNotEmpty()) {
                val sentinel = MessageTransformUtils.buildLastSeenTip(afterItems.first())
                afterItems.add(0, sentinel)
                shouldInsertLastSeenTipInAfterPage = false
            }
            emitEdge(direction, afterItems, noMore = false)
            return LoadMoreResult(lastMid = result.lastMid, hasMore = result.hasMore)
        } else {
            // An empty result is emitted as an edge with noMore true.
            emitEdge(direction, emptyList(), noMore = true)
            return LoadMoreResult(lastMid = null, hasMore = false)
        }
    }

    private fun shouldBlockBeforeLoadForForwardGuard(
        direction: MessageCurrentTableCrud.MsgDirection,
        pageMaxSeq: Long?,
        ignoreForwardGuard: Boolean,
    ): Boolean {
        // The guard only applies to BEFORE loads that are not replays.
        if (ignoreForwardGuard || direction != MessageCurrentTableCrud.MsgDirection.BEFORE) return false
        return syncManager.shouldBlockBeforeLoadForForwardGuard(pageMaxSeq)
    }

    private suspend fun consumePendingForwardGuardLoadMore() {
        val pending = pendingForwardGuardLoadMore ?: return
        // Cleared before the reload, so the same request is not replayed twice; ignoreForwardGuard
        // stops it from blocking again.
        pendingForwardGuardLoadMore = null
        loadMoreInternal(pending.mid, pending.direction, pending.count, ignoreForwardGuard = true)
    }

    private suspend fun maybeStartHistorySync(
        direction: MessageCurrentTableCrud.MsgDirection,
        anchorMid: Long,
        pageMinMid: Long?,
    ) {
        if (direction != MessageCurrentTableCrud.MsgDirection.BEFORE) return
        if (syncManager.hasNoMoreHistory()) return
        if (AllMessageSyncManager.isActive(1, chatLinkId)) {
            pendingAllMessageSync = true
            return
        }
        val localEarliestMid = repository.queryEarliestMid(chatLinkId) ?: return
        // 只有当前页已接近本地库最早的消息时才去补拉历史
        if ((pageMinMid ?: anchorMid) - localEarliestMid >= 200L) return
        val immediateEvents = syncManager.startHistorySync()
        emitMessageSyncEvents(immediateEvents)
    }
}
