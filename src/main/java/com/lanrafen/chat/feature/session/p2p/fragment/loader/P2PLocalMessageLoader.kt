/*
 * Loads one P2P chat's messages from the local database and turns repository rows into display
 * messages with TP2pMsgTableConverter and the mapper, sorted by numeric id. loadReset clears the
 * shared seen-id set under seenMsgIdsMutex. It then runs one of three batch strategies: plain
 * paging, loading from an anchor, or a window centred on an anchor. Each strategy records the ids
 * it emits, and markSeen adds to the same set, so later calls drop any message already shown.
 * loadAround and queryLatestDisplayableMid never read or change that set.
 */
package com.lanrafen.chat.feature.session.p2p.fragment.loader

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.nortanex.db.converter.TP2pMsgTableConverter
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.table.TP2pMsgTable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * P2P 本地消息加载器。
 *
 * 读取：本地 repository 的校验方法，统一产出“可展示、已去重”的本地结果。
 */
class P2PLocalMessageLoader(
    private val repository: P2PMsgRepository,
    private val chatLinkId: String,
    private val mapper: P2PMessageMapper,
) {
    /**
     * Paged loads report in nextPage the page to request next; anchor loads always report 1.
     */
    data class LocalPageResult(
        val list: List<TioMsg>,
        val isLastPage: Boolean,
        val nextPage: Int,
    )

    /**
     * lastMid and pageMinMid come from the last and first raw rows in repository order, not from
     * the sorted list. hasDbRows is false only when the query returned no rows at all.
     */
    data class EdgePageResult(
        val list: List<TioMsg>,
        val lastMid: Long?,
        val hasMore: Boolean,
        val pageMinMid: Long?,
        val pageMaxSeq: Long?,
        val hasDbRows: Boolean,
    )

    /**
     * Holds the ids already handed out since the last reset; null ids are never stored.
     */
    private val seenMsgIds = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val seenMsgIdsMutex = Mutex()

    /** 首屏/刷新：清空去重状态并拉一批本地（支持锚点） */
    suspend fun loadReset(
        anchorMid: Long?,
        openAroundAnchor: Boolean,
        pageSize: Int,
    ): LocalPageResult {
        /**
         * The clear and the refill run under one lock, so a concurrent markSeen cannot slip in
         * between them and be wiped.
         */
        return seenMsgIdsMutex.withLock {
            seenMsgIds.clear()
            // A null or non-positive anchor, such as 0, falls back to paging from page 1.
            if (anchorMid != null && anchorMid > 0L) {
                if (openAroundAnchor) {
                    // 定位打开：围绕锚点拉取可展示消息。
                    loadLocalAnchorWindowBatch(anchorMid = anchorMid, pageSize = pageSize)
                } else {
                    // Without window mode, loading continues from the anchor through
                    // queryFromMidChecked, asking for up to pageSize rows.
                    loadLocalAnchorBatch(anchorMid = anchorMid, pageSize = pageSize)
                }
            } else {
                loadLocalPageBatch(startPage = 1, pageSize = pageSize)
            }
        }
    }

    /** 按方向围绕 mid 拉取一批本地消息 */
    fun loadAround(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int,
    ): EdgePageResult {
        // Results are not filtered against seenMsgIds, so duplicates must be handled through
        // markSeen.
        val page = repository.queryAroundMidChecked(
            chatLinkId = chatLinkId,
            mid = mid,
            direction = direction,
            count = count,
        )
        val rawRows = page.list
        if (rawRows.isEmpty()) {
            return EdgePageResult(
                list = emptyList(),
                lastMid = null,
                hasMore = false,
                pageMinMid = null,
                pageMaxSeq = null,
                hasDbRows = false,
            )
        }
        // Rows without a mid are left out of the max-seq lookup.
        val rowMids = rawRows.mapNotNull { it.mid }
        val pageMaxSeq = repository.queryMaxSeqByMids(chatLinkId = chatLinkId, mids = rowMids)
        val results = TP2pMsgTableConverter.toDataBeans(rawRows)
        val messages = mapper.toHistoryMessages(results)
            .toMutableList()
            .apply { if (size > 1) sortBy { it.id?.toLongOrNull() ?: 0L } }
        val lastMid = rawRows.lastOrNull()?.mid
        val pageMinMid = rawRows.firstOrNull()?.mid
        return EdgePageResult(
            list = messages,
            lastMid = lastMid,
            hasMore = rawRows.size >= count,
            pageMinMid = pageMinMid,
            pageMaxSeq = pageMaxSeq,
            hasDbRows = true,
        )
    }

    /**
     * 查询会话内最新“可展示消息”的 mid。
     */
    fun queryLatestDisplayableMid(pageSize: Int): Long? {
        // Walks pages until one maps to at least one numeric id, then returns the largest id on
        // that page.
        var page = 1
        while (true) {
            val rawRows = repository.queryPageByChatlinkId(
                chatLinkId = chatLinkId,
                page = page,
                pageSize = pageSize,
            )
            if (rawRows.isEmpty()) return null
            val results = TP2pMsgTableConverter.toDataBeans(rawRows)
            val maxMid = mapper.toHistoryMessages(results)
                .mapNotNull { it.id?.toLongOrNull() }
                .maxOrNull()
            if (maxMid != null) return maxMid
            // A short page with nothing displayable means the data has run out.
            if (rawRows.size < pageSize) return null
            page += 1
        }
    }

    /** 标记消息已出现（去重） */
    suspend fun markSeen(id: String): Boolean {
        return seenMsgIdsMutex.withLock { seenMsgIds.add(id) }
    }

    // region Private

    private fun loadLocalPageBatch(startPage: Int, pageSize: Int): LocalPageResult {
        // Collects deduplicated messages across consecutive pages until pageSize is reached or the
        // rows run out.
        val merged = mutableListOf<TioMsg>()
        var currentPage = startPage
        var dbLastPage = false
        var lastRawLastPage = false
        while (merged.size < pageSize) {
            val page = repository.queryCheckedPageByChatlinkId(
                chatLinkId = chatLinkId,
                page = currentPage,
                pageSize = pageSize,
            )
            val rawRows = page.list
            // An empty page stops the loop and marks the result as the last page.
            dbLastPage = rawRows.isEmpty()
            if (dbLastPage) break

            val results = TP2pMsgTableConverter.toDataBeans(rawRows)
            val messages = mapper.toHistoryMessages(results)
            messages.forEach { item ->
                val id = item.id
                // Null ids are always kept. A repeated id fails add and is dropped.
                if (id == null || seenMsgIds.add(id)) {
                    merged.add(item)
                }
            }
            // True when the page came back full. Example with pageSize 20: page 1 returns 20 rows
            // of which 5 are already seen, so merged holds 15 and the loop goes on. Page 2 returns
            // 8 rows, so the loop stops with isLastPage true and nextPage 3.
            lastRawLastPage = rawRows.size == pageSize
            currentPage++
            if (!lastRawLastPage) break
        }

        if (merged.size > 1) merged.sortBy { it.id?.toLongOrNull() ?: 0L }
        return LocalPageResult(
            list = merged,
            isLastPage = dbLastPage || !lastRawLastPage,
            nextPage = currentPage,
        )
    }

    /**
     * Updates seenMsgIds without taking the mutex itself, so it relies on the lock held by its
     * caller, loadReset.
     */
    private fun loadLocalAnchorBatch(anchorMid: Long, pageSize: Int): LocalPageResult {
        val page = repository.queryFromMidChecked(
            chatLinkId = chatLinkId,
            startMid = anchorMid,
            count = pageSize,
        )
        val rawRows = page.list
        val results = TP2pMsgTableConverter.toDataBeans(rawRows)
        val messages = mapper.toHistoryMessages(results).toMutableList().apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                // Calling add both records a new id and detects a repeat, which is then removed.
                if (id != null && !seenMsgIds.add(id)) iterator.remove()
            }
        }
        if (messages.size > 1) messages.sortBy { it.id?.toLongOrNull() ?: 0L }
        return LocalPageResult(
            list = messages,
            isLastPage = rawRows.size < pageSize,
            nextPage = 1,
        )
    }

    /**
     * 加载锚点窗口：锚点上下连续消息。
     */
    private fun loadLocalAnchorWindowBatch(anchorMid: Long, pageSize: Int): LocalPageResult {
        // 让锚点尽量靠近窗口中心，生成“左右均衡”的上下文窗口。
        val before = (pageSize - 1) / 2
        // With pageSize 20, before is 9 and after is 10, which adds up to 20 with the anchor. With
        // pageSize 1, both are 0.
        val after = (pageSize - 1) - before
        val page = repository.queryWindowAroundMidChecked(
            chatLinkId = chatLinkId,
            anchorMid = anchorMid,
            beforeCount = before,
            afterCount = after,
        )
        val rawRows = page.list
        val results = TP2pMsgTableConverter.toDataBeans(rawRows)
        val messages = mapper.toHistoryMessages(results).toMutableList().apply {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                if (id != null && !seenMsgIds.add(id)) iterator.remove()
            }
        }
        if (messages.size > 1) messages.sortBy { it.id?.toLongOrNull() ?: 0L }
        // The same duplicate removal and numeric sort as in the anchor batch apply to the window
        // rows.
        return LocalPageResult(
            list = messages,
            isLastPage = rawRows.size < pageSize,
            nextPage = 1,
        )
    }

    // endregion
}
