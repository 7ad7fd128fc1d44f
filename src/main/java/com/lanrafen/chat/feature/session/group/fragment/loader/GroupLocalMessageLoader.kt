/*
 * Reads a group chat's locally stored messages for one chat link through the repository, turns the
 * raw rows into display messages with GroupMsgTableConverter and the mapper, and returns them
 * sorted by numeric mid. loadReset starts a fresh list: under a mutex it clears the set of seen
 * message ids, then loads a plain first page, a page starting from an anchor mid, or a window
 * around that anchor. loadAround keeps querying past an anchor in one direction until it has
 * enough displayable messages or hits a raw-row scan limit, and it reports the bounds it saw.
 * markSeen shares the same seen-id set and mutex with the paged path.
 */
package com.lanrafen.chat.feature.session.group.fragment.loader

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.group.fragment.mapper.GroupMessageMapper
import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository
import com.nortanex.db.converter.GroupMsgTableConverter
import com.nortanex.db.dao.MessageCurrentTableCrud
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class GroupLocalMessageLoader(
    private val repository: GroupMsgRepository,
    private val chatLinkId: String,
    private val mapper: GroupMessageMapper
) {
    /**
     * Result of a reset load. nextPage is the page number the next paged query would use; the
     * anchor-based loads always set it to 1.
     */
    data class LocalPageResult(
        val list: List<TioMsg>,
        val isLastPage: Boolean,
        val nextPage: Int
    )

    /**
     * Result of an edge scan: the messages, the mid and seq bounds of every row scanned, whether
     * any row existed, how many raw rows were read and which condition ended the loop.
     */
    data class EdgePageResult(
        val list: List<TioMsg>,
        val lastMid: Long?,
        val nextAnchorMid: Long?,
        val hasMore: Boolean,
        val pageMinMid: Long?,
        val pageMinSeq: Long?,
        val pageMaxSeq: Long?,
        val hasDbRows: Boolean,
        val scannedRawCount: Int,
        val stopReason: String
    )

    private companion object {
        /**
         * Raw-row cap for loadAround once at least one displayable message has been collected.
         */
        const val MAX_EDGE_RAW_SCAN = 200
        /**
         * Larger cap used while nothing displayable has been found, so a run of rows the mapper
         * drops can still be skipped.
         */
        const val MAX_EMPTY_EDGE_RAW_SCAN = 3000
    }

    /**
     * Ids already returned by the paged load. Every reset clears this set.
     */
    private val seenMsgIds = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val seenMsgIdsMutex = Mutex()

    suspend fun loadReset(
        anchorMid: Long?,
        openAroundAnchor: Boolean,
        pageSize: Int
    ): LocalPageResult {
        return seenMsgIdsMutex.withLock {
            seenMsgIds.clear()
            when {
                // A missing or non-positive anchor falls back to the page load starting at page 1.
                // Only this branch reads the seen-id set.
                anchorMid == null || anchorMid <= 0L -> loadLocalPageBatch(1, pageSize)
                openAroundAnchor -> loadLocalAnchorWindowBatch(anchorMid, pageSize)
                else -> loadLocalAnchorBatch(anchorMid, pageSize)
            }
        }
    }

    fun loadAround(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int
    ): EdgePageResult {
        val safePageSize = count.coerceAtLeast(1)
        var anchorMid = mid
        val messages = mutableListOf<TioMsg>()
        var scannedRawCount = 0
        var hasMore = false
        var pageMinMid: Long? = null
        var pageMinSeq: Long? = null
        var pageMaxSeq: Long? = null
        var hasDbRows = false
        var stopReason = "unknown"
        var lastMid: Long? = null
        var nextAnchorMid: Long? = null
        // The limit is re-evaluated on each pass, so it drops from 3000 to 200 as soon as the
        // first displayable message is added.
        while (messages.size < safePageSize && scannedRawCount < rawScanLimit(messages)) {
            val dbPage = repository.queryAroundMidChecked(chatLinkId, anchorMid, direction, safePageSize)
            val queriedRows = dbPage.list
            if (queriedRows.isEmpty()) {
                stopReason = "emptyRaw"
                hasMore = false
                break
            }
            scannedRawCount += queriedRows.size
            hasDbRows = true
            // The bounds come from the first and last rows. A mid that is not a number becomes
            // null, which listOfNotNull then skips when the bounds are merged.
            val batchMinMid = queriedRows.firstOrNull()?.mid?.toLongOrNull()
            val batchMaxMid = queriedRows.lastOrNull()?.mid?.toLongOrNull()
            lastMid = batchMaxMid
            pageMinMid = listOfNotNull(pageMinMid, batchMinMid).minOrNull()
            val batchMids = queriedRows.mapNotNull { it.mid?.toLongOrNull() }
            // The seq bounds are looked up only for rows whose mid parses as a number.
            val queriedMinSeq = repository.queryMinSeqByMids(chatLinkId, batchMids)
            val queriedMaxSeq = repository.queryMaxSeqByMids(chatLinkId, batchMids)
            pageMinSeq = listOfNotNull(pageMinSeq, queriedMinSeq).minOrNull()
            pageMaxSeq = listOfNotNull(pageMaxSeq, queriedMaxSeq).maxOrNull()
            val pageRows = queriedRows
            val groupedMsgs = GroupMsgTableConverter.convert2DataBeans(pageRows)
            messages += mapper.toHistoryMessages(groupedMsgs)
            // A full raw batch suggests more rows may exist, so the scan continues even if the
            // mapper kept few of them. For example, with safePageSize 20 and 5 of 20 rows kept,
            // the loop goes on from the new anchor. A short batch ends the scan.
            hasMore = pageRows.size >= safePageSize
            if (!hasMore) {
                stopReason = "rawNotFull"
                break
            }
            val nextAnchor = when (direction) {
                MessageCurrentTableCrud.MsgDirection.BEFORE -> batchMinMid
                MessageCurrentTableCrud.MsgDirection.AFTER -> batchMaxMid
            }
            // Stopping when the anchor does not move keeps the loop from re-reading the same rows
            // forever.
            if (nextAnchor == null || nextAnchor == anchorMid) {
                stopReason = "sameAnchor"
                break
            }
            nextAnchorMid = nextAnchor
            anchorMid = nextAnchor
            // Records the reason that will apply if the while condition fails on the next check.
            stopReason = if (messages.size >= safePageSize) "displayEnough" else "scanLimit"
        }
        sortByMid(messages)
        return EdgePageResult(
            list = messages,
            lastMid = lastMid,
            nextAnchorMid = nextAnchorMid,
            hasMore = hasMore,
            pageMinMid = pageMinMid,
            pageMinSeq = pageMinSeq,
            pageMaxSeq = pageMaxSeq,
            hasDbRows = hasDbRows,
            scannedRawCount = scannedRawCount,
            stopReason = stopReason
        )
    }

    fun probeBeforeDisplayable(mid: Long, count: Int): EdgePageResult {
        return loadAround(mid, MessageCurrentTableCrud.MsgDirection.BEFORE, count)
    }

    /**
     * Reads pages from 1 until a page maps to at least one message with a numeric id, then returns
     * the largest such id on that page. An empty page, or a short page with none, returns null.
     */
    fun queryLatestDisplayableMid(pageSize: Int): Long? {
        var page = 1
        while (true) {
            val rows = repository.queryPageByChatlinkId(chatLinkId, page, pageSize)
            if (rows.isEmpty()) return null
            val latestMid = GroupMsgTableConverter
                .convert2DataBeans(rows)
                .let(mapper::toHistoryMessages)
                .mapNotNull { it.id?.toLongOrNull() }
                .maxOrNull()
            if (latestMid != null) return latestMid
            if (rows.size < pageSize) return null
            page++
        }
    }

    /**
     * Returns true only when the id was not already in the set.
     */
    suspend fun markSeen(id: String): Boolean {
        return seenMsgIdsMutex.withLock {
            seenMsgIds.add(id)
        }
    }

    private fun loadLocalPageBatch(startPage: Int, batchSize: Int): LocalPageResult {
        var page = startPage
        val combined = mutableListOf<TioMsg>()
        var lastPageReached = false
        while (combined.size < batchSize) {
            val queriedRows = repository.queryCheckedPageByChatlinkId(chatLinkId, page, batchSize)
            val dbRows = queriedRows.list
            if (dbRows.isEmpty()) {
                lastPageReached = false
                break
            }
            val groupedMsgs = GroupMsgTableConverter.convert2DataBeans(dbRows)
            val parsedList = mapper.toHistoryMessages(groupedMsgs)
            parsedList.forEach { msg ->
                val id = msg.id
                // Messages without an id are always kept. Others are kept only the first time
                // their id enters the set, which drops duplicates across pages since the last
                // reset.
                if (id.isNullOrEmpty() || seenMsgIds.add(id)) {
                    combined += msg
                }
            }
            // A full page means more rows may follow, so the loop moves to the next page. An empty
            // page ends the loop and sets isLastPage to true.
            lastPageReached = dbRows.size == batchSize
            page += 1
            if (!lastPageReached) break
        }
        sortByMid(combined)
        return LocalPageResult(
            list = combined,
            isLastPage = !lastPageReached,
            nextPage = page
        )
    }

    private fun loadLocalAnchorBatch(anchorMid: Long, batchSize: Int): LocalPageResult {
        // Reads up to batchSize rows starting from the anchor mid. The seen-id set is neither
        // checked nor updated here.
        val queriedRows = repository.queryFromMidChecked(chatLinkId, anchorMid, batchSize)
        val dbRows = queriedRows.list
        val groupedMsgs = GroupMsgTableConverter.convert2DataBeans(dbRows)
        val parsedList = mapper.toHistoryMessages(groupedMsgs).toMutableList()
        sortByMid(parsedList)
        return LocalPageResult(
            list = parsedList,
            isLastPage = dbRows.size < batchSize,
            nextPage = 1
        )
    }

    private fun loadLocalAnchorWindowBatch(anchorMid: Long, batchSize: Int): LocalPageResult {
        // Example: batchSize 20 gives beforeSize 9 and afterSize 10, which together are one less
        // than batchSize. batchSize 1 gives 0 and 0.
        val beforeSize = (batchSize - 1) / 2
        val afterSize = batchSize - beforeSize - 1
        val queriedRows = repository.queryWindowAroundMidChecked(
            chatLinkId,
            anchorMid,
            beforeSize,
            afterSize
        )
        val dbRows = queriedRows.list
        val groupedMsgs = GroupMsgTableConverter.convert2DataBeans(dbRows)
        val parsedList = mapper.toHistoryMessages(groupedMsgs).toMutableList()
        sortByMid(parsedList)
        // isLastPage compares the raw row count with batchSize, not the number of mapped messages.
        return LocalPageResult(
            list = parsedList,
            isLastPage = dbRows.size < batchSize,
            nextPage = 1
        )
    }

    private fun rawScanLimit(messages: List<TioMsg>): Int {
        return if (messages.isEmpty()) MAX_EMPTY_EDGE_RAW_SCAN else MAX_EDGE_RAW_SCAN
    }

    // Orders messages by numeric mid; ids that are not numbers sort as 0.
    private fun sortByMid(messages: MutableList<TioMsg>) {
        if (messages.size > 1) {
            messages.sortBy { it.id?.toLongOrNull() ?: 0L }
        }
    }
}
