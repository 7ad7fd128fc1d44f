/*
 * Coordinates paged message and member synchronization for one chat link and group. It sends
 * requests through GroupMsgRepository and returns lists of MessageSyncEvent for the caller to
 * apply. Opening a session runs an entry-latest sync of up to three pages, and when that finishes
 * it hands off to a forward sync from the latest stored st. Scrolling up runs a scroll history
 * sync from the earliest stored st. Only one of these three runs at a time; a history request made
 * meanwhile is queued and started when the running sync stops. Each request carries a reqId built
 * from a mode prefix, the chat link, a per-start batch counter and the page, and
 * handleMessageSyncResponse routes responses back by that reqId, while forward syncs end by
 * requesting a bounded seq-range repair when the repository reports a gap.
 */
package com.lanrafen.chat.feature.session.group.sync

import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository
import java.util.UUID

/**
 * Keeps all sync state in plain mutable fields and emits nothing on its own; each public suspend
 * method returns the events its call produced, in the order they are meant to be applied.
 */
class GroupSessionSyncManager(
    private val repository: GroupMsgRepository,
    private val chatLinkId: String,
    private val groupId: String
) {

    /**
     * RealtimeBlockedChanged(true) is produced only by startMessageSync;
     * RealtimeBlockedChanged(false) is produced when entry-latest or forward sync ends and on
     * every reset.
     */
    sealed class MessageSyncEvent {
        data class SyncStateChanged(val syncing: Boolean) : MessageSyncEvent()
        data class RealtimeBlockedChanged(val blocked: Boolean) : MessageSyncEvent()
        /**
         * isFirstPage is worked out differently by each producer: always true for entry-latest,
         * page within the first parallel batch for forward, and completed page count for scroll
         * history and timeouts.
         */
        data class SyncCompleted(
            val isLastPageSync: Boolean,
            val isFirstPage: Boolean,
            val lastPage: Boolean,
            val hasData: Boolean,
            val mode: SyncMode
        ) : MessageSyncEvent()
    }

    enum class SyncMode {
        ENTRY_LATEST,
        SCROLL_HISTORY,
        FORWARD
    }

    /**
     * Forward pages go out five at a time up to page 100, so at most 20 batches; scroll history
     * pages go out three at a time up to page 10, or up to page 30 while no visible message has
     * been counted; one seq repair covers at most 100 consecutive seqs.
     */
    private companion object {
        const val SEQ_REPAIR_MAX_BATCH = 100
        const val FORWARD_SYNC_PARALLEL_SIZE = 5
        const val FORWARD_SYNC_MAX_PAGE = 100
        const val ENTRY_LATEST_PAGE_COUNT = 3
        const val LAST_PAGE_SYNC_TARGET_DISPLAY_COUNT = 50
        const val LAST_PAGE_SYNC_MAX_EMPTY_DISPLAY_PAGE = 30
        const val LAST_PAGE_SYNC_MAX_PAGE = 10
        const val LAST_PAGE_SYNC_MIN_PAGE = 3
        const val LAST_PAGE_SYNC_PARALLEL_SIZE = 3
    }

    /**
     * True while forward sync runs; with isEntryLatestSyncing and isSyncLastPage it makes up the
     * flag set read by isMessageSyncActive, and every start path checks that set first, so at most
     * one of the three is set.
     */
    private var isSyncing = false
    private var syncPage = 1
    /**
     * Base st of the running forward sync, sent as a string with every forward page; null outside
     * forward sync.
     */
    private var syncBaseSt: Long? = null
    private var forwardSyncNextPage = 1
    /**
     * Incremented on each forward start and never reset, like the entry and scroll batch counters,
     * so reqIds from an earlier run can never match the in-flight map of a later one.
     */
    private var forwardSyncBatchId = 0L
    private var forwardSyncCompletedPageCount = 0
    private var forwardSyncHasData = false
    /**
     * Pending forward reqId to page; a new batch is only sent once this map is empty.
     */
    private val forwardSyncInFlightReqs = linkedMapOf<String, Int>()
    private var forwardSyncReachedLastPage = false
    private var isEntryLatestSyncing = false
    /**
     * Latest stored st captured when entry-latest starts; it becomes the forward base once
     * entry-latest completes or times out.
     */
    private var entryForwardBaseSt: Long? = null
    private var entryLatestBatchId = 0L
    private var entryLatestCompletedPageCount = 0
    private var entryLatestHasData = false
    /**
     * Insertion order matters: a response without a reqId is matched to the oldest entry here.
     */
    private val entryLatestInFlightReqs = linkedMapOf<String, Int>()
    // Smallest positive seq seen in entry-latest responses; used to hold back older pages while forward sync is in flight.
    private var entryLatestMinSeqForForwardGuard: Long? = null
    /**
     * Set when history is asked for while entry-latest or forward sync runs; read and cleared when
     * that sync stops.
     */
    private var pendingScrollHistorySync = false
    private var isSyncLastPage = false
    private var lastPageSyncBaseSt: Long? = null
    private var lastPageSyncPage = 1
    private var lastPageSyncBatchId = 0L
    private var lastPageSyncNextPage = 1
    /**
     * Sum of visibleCount over handled scroll history responses; it decides both the display
     * target and the page cap.
     */
    private var lastPageSyncDisplayCount = 0
    private var lastPageSyncCompletedPageCount = 0
    private var lastPageSyncHasData = false
    private val lastPageSyncInFlightReqs = linkedMapOf<String, Int>()
    private var lastPageSyncReachedLastPage = false
    /**
     * Set once any scroll history page reports lastPage; nothing in this class clears it, not even
     * resetSyncStatus, so later history requests are dropped.
     */
    private var hasNoMoreHistory = false
    /**
     * Range keys of the form "from-to" that were sent and not yet answered; the same range is not
     * requested twice meanwhile.
     */
    private val requestedSeqRepairKeys = linkedSetOf<String>()
    /**
     * Seq repair reqId to its range key, so a response can release its key.
     */
    private val seqRepairReqKeys = linkedMapOf<String, String>()
    private var isGroupMemberSyncing = false
    private var groupMemberSyncPage = 1
    private var groupMemberSyncBaseSt: Long? = null

    /**
     * Drops message and member sync state and the queued history request. It keeps
     * hasNoMoreHistory, unanswered repair keys and batch counters, so late responses from dropped
     * runs no longer match any in-flight map. RealtimeBlockedChanged(false) is always returned;
     * SyncStateChanged(false) only when emitUi is set and a message sync was active.
     */
    suspend fun resetSyncStatus(reason: String, emitUi: Boolean = true): List<MessageSyncEvent> {
        val events = mutableListOf<MessageSyncEvent>()
        // Checked before the reset below, which clears the flags this reads.
        if (emitUi && isMessageSyncActive()) {
            events += MessageSyncEvent.SyncStateChanged(false)
        }
        events += MessageSyncEvent.RealtimeBlockedChanged(false)
        resetMessageSyncStatusInternal()
        clearPendingWork()
        resetMemberSyncStatusInternal()
        return events
    }

    /**
     * Returns nothing when a message sync is already active. Otherwise the realtime block is
     * placed ahead of SyncStateChanged(true); if the first entry page cannot be sent, the same
     * list already ends with the unblock and SyncStateChanged(false).
     */
    suspend fun startMessageSync(): List<MessageSyncEvent> {
        val events = startEntryLatestSync()
        if (events.isEmpty()) {
            return events
        }
        return mutableListOf<MessageSyncEvent>(
            MessageSyncEvent.RealtimeBlockedChanged(true)
        ).also { mergedEvents ->
            mergedEvents += events
        }
    }

    /**
     * While entry-latest or forward sync runs, the request is queued; while a scroll history run
     * is active, it is dropped without queuing.
     */
    suspend fun startHistorySync(): List<MessageSyncEvent> {
        if (hasNoMoreHistory) {
            pendingScrollHistorySync = false
            return emptyList()
        }
        if (isMessageSyncActive()) {
            if (!isSyncLastPage) {
                pendingScrollHistorySync = true
            }
            return emptyList()
        }
        return startScrollHistorySync()
    }

    fun hasNoMoreHistory(): Boolean = hasNoMoreHistory

    fun isMessageSyncActive(): Boolean {
        return isEntryLatestSyncing || isSyncing || isSyncLastPage
    }

    fun isScrollHistoryInFlight(): Boolean = isSyncLastPage && lastPageSyncInFlightReqs.isNotEmpty()

    fun isForwardSyncInFlight(): Boolean = isSyncing && forwardSyncInFlightReqs.isNotEmpty()

    fun isEntryLatestInFlight(): Boolean = isEntryLatestSyncing && entryLatestInFlightReqs.isNotEmpty()

    /**
     * True only while forward requests are out and the page's highest positive seq lies below the
     * smallest seq seen in entry-latest responses. Example: guard 5000 with forward in flight,
     * page max 4800 gives true; page max 5200, null or 0 gives false.
     */
    fun shouldBlockBeforeLoadForForwardGuard(pageMaxSeq: Long?): Boolean {
        val maxSeq = pageMaxSeq?.takeIf { it > 0L } ?: return false
        val guardMinSeq = entryLatestMinSeqForForwardGuard ?: return false
        return isForwardSyncInFlight() && maxSeq < guardMinSeq
    }

    /**
     * Matches a scroll reqId from any batch of this chat link, not only the current one.
     */
    fun isScrollHistoryReqId(reqId: String?): Boolean {
        return reqId?.startsWith("group_scroll_${chatLinkId}_") == true
    }

    fun isSeqRepairResponse(reqId: String?): Boolean {
        return !reqId.isNullOrEmpty() && seqRepairReqKeys.containsKey(reqId)
    }

    /**
     * Releasing the range key lets a later gap check request the same range again.
     */
    fun markSeqRepairResponseHandled(reqId: String?) {
        if (reqId.isNullOrEmpty()) return
        val repairKey = seqRepairReqKeys.remove(reqId) ?: return
        requestedSeqRepairKeys.remove(repairKey)
    }

    private fun isEntryLatestReqId(reqId: String?): Boolean {
        return reqId?.startsWith("group_entry_${chatLinkId}_") == true
    }

    private fun isForwardReqId(reqId: String?): Boolean {
        return reqId?.startsWith("group_forward_${chatLinkId}_") == true
    }

    /**
     * Does nothing if member sync is already running.
     */
    fun startMemberSync() {
        syncGroupMembers()
    }

    /**
     * A null or non-positive base drops the forward guard and starts only a queued history sync,
     * if any. Nothing starts while another message sync is active.
     */
    private suspend fun syncForwardFromBase(baseSt: Long?): List<MessageSyncEvent> {
        // No unblock is added on this path because both callers emit RealtimeBlockedChanged(false)
        // just before; SyncStateChanged(false) closes the indicator that entry-latest left on.
        val resolvedBaseSt = baseSt?.takeIf { it > 0L } ?: return (
            consumePendingWorkAfterSync(unblockRealtimeBeforeHistory = false)
                ?: listOf(MessageSyncEvent.SyncStateChanged(false))
        ).also {
            clearEntryLatestForwardGuard()
        }
        if (isMessageSyncActive()) {
            return emptyList()
        }
        // All forward counters restart, and the batch id moves on so responses from an earlier
        // forward run are ignored.
        isSyncing = true
        syncPage = 1
        syncBaseSt = resolvedBaseSt
        forwardSyncNextPage = 1
        forwardSyncCompletedPageCount = 0
        forwardSyncHasData = false
        forwardSyncReachedLastPage = false
        forwardSyncInFlightReqs.clear()
        forwardSyncBatchId++
        val events = mutableListOf<MessageSyncEvent>(
            MessageSyncEvent.SyncStateChanged(true)
        )
        // If not even the first page can be sent, the run ends at once, still checking for a seq
        // gap first.
        if (!requestForwardBatch()) {
            requestSeqRepairIfNeeded()
            events += stopSync()
        }
        return events
    }

    /**
     * Closes scroll history as if the last page had arrived, with what was gathered so far;
     * isFirstPage is true only when no page had come back. hasNoMoreHistory is left as it was, so
     * history can be asked for again.
     */
    suspend fun timeoutScrollHistorySync(): List<MessageSyncEvent> {
        if (!isScrollHistoryInFlight()) {
            return emptyList()
        }
        return mutableListOf<MessageSyncEvent>().apply {
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = true,
                    isFirstPage = lastPageSyncCompletedPageCount == 0,
                    lastPage = true,
                    hasData = lastPageSyncHasData,
                    mode = SyncMode.SCROLL_HISTORY
                )
            )
            addAll(stopSyncLastPage(emitUi = true))
        }
    }

    /**
     * Closes forward sync with the data gathered so far and checks for a seq gap before stopping.
     */
    suspend fun timeoutForwardSync(): List<MessageSyncEvent> {
        if (!isForwardSyncInFlight()) {
            return emptyList()
        }
        return mutableListOf<MessageSyncEvent>().apply {
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = false,
                    isFirstPage = forwardSyncCompletedPageCount == 0,
                    lastPage = true,
                    hasData = forwardSyncHasData,
                    mode = SyncMode.FORWARD
                )
            )
            requestSeqRepairIfNeeded()
            addAll(stopSync())
        }
    }

    /**
     * Unlike the other timeouts, this runs whenever entry-latest is active, even with nothing in
     * flight, and then continues like a completed entry sync: realtime is unblocked and forward
     * sync starts from the captured base.
     */
    suspend fun timeoutEntryLatestSync(): List<MessageSyncEvent> {
        if (!isEntryLatestSyncing) {
            return emptyList()
        }
        return mutableListOf<MessageSyncEvent>().apply {
            // Read and cleared so the base is used once; stopEntryLatestSync does not touch it.
            val forwardBaseSt = entryForwardBaseSt
            entryForwardBaseSt = null
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = false,
                    isFirstPage = true,
                    lastPage = true,
                    hasData = entryLatestHasData,
                    mode = SyncMode.ENTRY_LATEST
                )
            )
            addAll(stopEntryLatestSync(emitUi = false))
            add(MessageSyncEvent.RealtimeBlockedChanged(false))
            addAll(syncForwardFromBase(forwardBaseSt))
        }
    }

    /**
     * A reqId with a known prefix goes to its mode and is ignored once that mode has stopped. A
     * reqId with no known prefix, including null, is ignored during scroll history, taken as an
     * entry-latest page while entry-latest runs, and otherwise ends the forward run at once.
     */
    suspend fun handleMessageSyncResponse(
        lastPage: Boolean,
        hasData: Boolean,
        visibleCount: Int = 0,
        reqId: String? = null,
        responseMinSeq: Long? = null
    ): List<MessageSyncEvent> {
        if (isScrollHistoryReqId(reqId)) {
            return if (!isSyncLastPage) {
                emptyList()
            } else {
                handleScrollHistoryResponse(lastPage, hasData, visibleCount, reqId)
            }
        }
        if (isEntryLatestReqId(reqId)) {
            // Recorded before the active check, so entry pages arriving after entry-latest closed
            // early on page 1 still lower the guard used during the following forward sync.
            rememberEntryLatestMinSeq(responseMinSeq)
            return if (!isEntryLatestSyncing) {
                emptyList()
            } else {
                handleEntryLatestResponse(hasData, reqId)
            }
        }
        if (isForwardReqId(reqId)) {
            return if (!isSyncing) {
                emptyList()
            } else {
                handleForwardResponse(lastPage, hasData, reqId)
            }
        }
        if (isSyncLastPage) {
            return emptyList()
        }
        // A null reqId consumes the oldest entry page here; any other unknown reqId finds no
        // in-flight page and yields nothing.
        if (isEntryLatestSyncing) {
            rememberEntryLatestMinSeq(responseMinSeq)
            return handleEntryLatestResponse(hasData, reqId)
        }
        if (!isSyncing) {
            return emptyList()
        }
        // Any such response ends the whole forward run, whatever lastPage says.
        return mutableListOf<MessageSyncEvent>().apply {
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = false,
                    isFirstPage = forwardSyncCompletedPageCount == 0,
                    lastPage = lastPage,
                    hasData = hasData,
                    mode = SyncMode.FORWARD
                )
            )
            forwardSyncHasData = forwardSyncHasData || hasData
            requestSeqRepairIfNeeded()
            addAll(stopSync())
        }
    }

    /**
     * Pages one at a time with the same base st; the last page or a refused request ends member
     * sync, and responses arriving when member sync is not running are ignored.
     */
    fun handleMemberSyncResponse(lastPage: Boolean) {
        if (!isGroupMemberSyncing) return
        if (lastPage) {
            stopGroupMemberSync()
            return
        }
        if (!requestGroupMemberSyncPage(++groupMemberSyncPage)) {
            stopGroupMemberSync()
        }
    }

    /**
     * The forward base is read from the repository before any entry page goes out, and the guard
     * from a previous run is dropped.
     */
    private suspend fun startEntryLatestSync(): List<MessageSyncEvent> {
        if (isMessageSyncActive()) {
            return emptyList()
        }
        entryForwardBaseSt = repository.queryLatestStByMaxMid(chatLinkId)
        clearEntryLatestForwardGuard()
        isEntryLatestSyncing = true
        entryLatestBatchId++
        entryLatestCompletedPageCount = 0
        entryLatestHasData = false
        entryLatestInFlightReqs.clear()
        val events = mutableListOf<MessageSyncEvent>(
            MessageSyncEvent.SyncStateChanged(true)
        )
        if (!requestEntryLatestPage()) {
            entryForwardBaseSt = null
            events += stopEntryLatestSync(emitUi = true)
            events += MessageSyncEvent.RealtimeBlockedChanged(false)
        }
        return events
    }

    private suspend fun handleEntryLatestResponse(
        hasData: Boolean,
        reqId: String?
    ): List<MessageSyncEvent> {
        // An unknown or already handled reqId yields nothing, so duplicate responses are not
        // counted twice.
        val page = removeEntryLatestInFlightPage(reqId) ?: return emptyList()
        entryLatestCompletedPageCount++
        entryLatestHasData = entryLatestHasData || hasData
        // The first page closes the entry sync; later pages wait until all are back.
        if (page != 1 && entryLatestInFlightReqs.isNotEmpty()) {
            return emptyList()
        }
        // Example: pages 1 to 3 are out; page 3 returns first and waits, then page 1 returns and
        // closes the sync while page 2 is still out, and page 2 later only updates the guard.
        // Entry stops without SyncStateChanged(false), so the indicator stays on into forward
        // sync.
        return mutableListOf<MessageSyncEvent>().apply {
            val forwardBaseSt = entryForwardBaseSt
            entryForwardBaseSt = null
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = false,
                    isFirstPage = true,
                    lastPage = true,
                    hasData = entryLatestHasData,
                    mode = SyncMode.ENTRY_LATEST
                )
            )
            addAll(stopEntryLatestSync(emitUi = false))
            add(MessageSyncEvent.RealtimeBlockedChanged(false))
            addAll(syncForwardFromBase(forwardBaseSt))
        }
    }

    /**
     * All pages are sent without waiting for replies; a refused first page stops the loop and
     * makes the result false, while refused later pages are just left out of the in-flight map.
     */
    private fun requestEntryLatestPage(): Boolean {
        var firstPageRequested = false
        for (page in 1..ENTRY_LATEST_PAGE_COUNT) {
            val requested = repository.requestSyncMessageList(
                chatLinkId,
                "0",
                page,
                2,
                entryLatestReqId(page)
            )
            if (page == 1) {
                firstPageRequested = requested
            }
            if (requested) {
                entryLatestInFlightReqs[entryLatestReqId(page)] = page
            }
            if (page == 1 && !requested) {
                break
            }
        }
        return firstPageRequested
    }

    /**
     * With a reqId only that exact entry is removed; with null the oldest in-flight page is taken,
     * based on linkedMapOf insertion order.
     */
    private fun removeEntryLatestInFlightPage(reqId: String?): Int? {
        if (reqId != null) {
            return entryLatestInFlightReqs.remove(reqId)
        }
        val firstReqId = entryLatestInFlightReqs.keys.firstOrNull() ?: return null
        return entryLatestInFlightReqs.remove(firstReqId)
    }

    private fun entryLatestReqId(page: Int): String {
        return "group_entry_${chatLinkId}_${entryLatestBatchId}_$page"
    }

    /**
     * Keeps a running minimum of positive values: existing 700 and new 650 give 650, new 800 keeps
     * 700, null or 0 changes nothing.
     */
    private fun rememberEntryLatestMinSeq(minSeq: Long?) {
        val newMinSeq = minSeq?.takeIf { it > 0L } ?: return
        entryLatestMinSeqForForwardGuard = entryLatestMinSeqForForwardGuard
            ?.let { minOf(it, newMinSeq) }
            ?: newMinSeq
    }

    private fun clearEntryLatestForwardGuard() {
        entryLatestMinSeqForForwardGuard = null
    }

    /**
     * The base st is read once per member sync run and reused for every page.
     */
    private fun syncGroupMembers() {
        if (isGroupMemberSyncing) return
        isGroupMemberSyncing = true
        groupMemberSyncPage = 1
        groupMemberSyncBaseSt = repository.queryLatestGroupMemberSt(groupId)
        if (!requestGroupMemberSyncPage(groupMemberSyncPage)) {
            stopGroupMemberSync()
        }
    }

    /**
     * Returns true without sending while pages are still out, so a batch starts only after every
     * page of the previous one came back. Otherwise it fills up to five slots from
     * forwardSyncNextPage, stopping at page 100 or at the first refusal. Example: after pages 1 to
     * 5 return, pages 6 to 10 go out; a refusal at page 8 leaves 6 and 7 out and returns true.
     */
    private fun requestForwardBatch(): Boolean {
        if (forwardSyncInFlightReqs.isNotEmpty()) {
            return true
        }
        // The repository fallback is only reached if syncBaseSt is null; syncForwardFromBase sets
        // it before the first call.
        val baseSt = syncBaseSt ?: repository.queryLatestStByMaxMid(chatLinkId).also { syncBaseSt = it }
        var requested = false
        while (
            forwardSyncNextPage <= FORWARD_SYNC_MAX_PAGE &&
            forwardSyncInFlightReqs.size < FORWARD_SYNC_PARALLEL_SIZE
        ) {
            val page = forwardSyncNextPage
            val reqId = forwardReqId(page)
            if (repository.requestSyncMessageList(chatLinkId, baseSt.toString(), page, 1, reqId)) {
                forwardSyncInFlightReqs[reqId] = page
                forwardSyncNextPage++
                requested = true
            } else {
                break
            }
        }
        return requested
    }

    private suspend fun handleForwardResponse(
        lastPage: Boolean,
        hasData: Boolean,
        reqId: String?
    ): List<MessageSyncEvent> {
        val handledReqId = reqId ?: return emptyList()
        // A stale reqId from an earlier batch or an already handled page is not in the map and
        // yields nothing.
        val page = forwardSyncInFlightReqs.remove(handledReqId) ?: return emptyList()

        return mutableListOf<MessageSyncEvent>().apply {
            forwardSyncCompletedPageCount++
            forwardSyncHasData = forwardSyncHasData || hasData
            if (lastPage) {
                forwardSyncReachedLastPage = true
            }
            // isFirstPage marks responses from the first batch, pages 1 to 5.
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = false,
                    isFirstPage = page <= FORWARD_SYNC_PARALLEL_SIZE,
                    lastPage = lastPage,
                    hasData = hasData,
                    mode = SyncMode.FORWARD
                )
            )
            // A lastPage on any page ends the run even with other pages out; stopSync clears their
            // entries, so their responses are then ignored.
            if (forwardSyncReachedLastPage) {
                requestSeqRepairIfNeeded()
                addAll(stopSync())
                return@apply
            }
            if (forwardSyncInFlightReqs.isNotEmpty()) {
                return@apply
            }
            // After page 100 has been handled, the run ends even without a lastPage.
            if (forwardSyncNextPage > FORWARD_SYNC_MAX_PAGE) {
                requestSeqRepairIfNeeded()
                addAll(stopSync())
                return@apply
            }
            if (!requestForwardBatch()) {
                requestSeqRepairIfNeeded()
                addAll(stopSync())
            }
        }
    }

    private fun forwardReqId(page: Int): String {
        return "group_forward_${chatLinkId}_${forwardSyncBatchId}_$page"
    }

    /**
     * The earliest stored st is the base for every page of this run, and the batch id moves on so
     * older scroll responses are ignored.
     */
    private suspend fun startScrollHistorySync(): List<MessageSyncEvent> {
        if (isMessageSyncActive() || hasNoMoreHistory) {
            return emptyList()
        }

        pendingScrollHistorySync = false
        isSyncLastPage = true
        lastPageSyncPage = 1
        lastPageSyncNextPage = 1
        lastPageSyncDisplayCount = 0
        lastPageSyncCompletedPageCount = 0
        lastPageSyncHasData = false
        lastPageSyncReachedLastPage = false
        lastPageSyncInFlightReqs.clear()
        lastPageSyncBatchId++
        lastPageSyncBaseSt = repository.queryEarliestStByMinSt(chatLinkId)

        val events = mutableListOf<MessageSyncEvent>(
            MessageSyncEvent.SyncStateChanged(true)
        )
        if (!requestSyncLastPageBatch()) {
            events += stopSyncLastPage(emitUi = true)
        }
        return events
    }

    /**
     * Same batch pattern as forward sync with three slots; the page cap is read once per batch,
     * before any request.
     */
    private fun requestSyncLastPageBatch(): Boolean {
        if (lastPageSyncInFlightReqs.isNotEmpty()) {
            return true
        }
        val baseSt = lastPageSyncBaseSt ?: repository.queryEarliestStByMinSt(chatLinkId).also {
            lastPageSyncBaseSt = it
        }
        val maxPage = currentScrollHistoryMaxPage()
        var requested = false
        while (
            lastPageSyncNextPage <= maxPage &&
            lastPageSyncInFlightReqs.size < LAST_PAGE_SYNC_PARALLEL_SIZE
        ) {
            val page = lastPageSyncNextPage
            val reqId = scrollHistoryReqId(page)
            if (repository.requestSyncMessageList(chatLinkId, baseSt.toString(), page, 2, reqId)) {
                lastPageSyncInFlightReqs[reqId] = page
                lastPageSyncNextPage++
                requested = true
            } else {
                break
            }
        }
        return requested
    }

    private suspend fun handleScrollHistoryResponse(
        lastPage: Boolean,
        hasData: Boolean,
        visibleCount: Int,
        reqId: String?
    ): List<MessageSyncEvent> {
        val handledReqId = reqId ?: return emptyList()
        // An unknown or stale reqId is ignored and leaves the counters unchanged.
        val page = lastPageSyncInFlightReqs.remove(handledReqId) ?: return emptyList()
        lastPageSyncPage = page
        lastPageSyncCompletedPageCount++
        lastPageSyncDisplayCount += visibleCount
        lastPageSyncHasData = lastPageSyncHasData || hasData
        // hasNoMoreHistory is set for good, so later startHistorySync calls do nothing.
        if (lastPage) {
            hasNoMoreHistory = true
            lastPageSyncReachedLastPage = true
        }
        // Decisions wait until every page of the current batch has come back.
        if (lastPageSyncInFlightReqs.isNotEmpty()) {
            return emptyList()
        }
        // Needs at least three handled pages and 50 visible messages; 55 visible over two pages is
        // not enough.
        val reachedTarget = lastPageSyncCompletedPageCount >= LAST_PAGE_SYNC_MIN_PAGE &&
            lastPageSyncDisplayCount >= LAST_PAGE_SYNC_TARGET_DISPLAY_COUNT
        // The cap is read after adding this page's visibleCount, so a run that first sees visible
        // messages after page 12 stops at that batch.
        val reachedMaxPage = lastPageSyncNextPage > currentScrollHistoryMaxPage()
        if (!lastPageSyncReachedLastPage && !reachedMaxPage && !reachedTarget) {
            // A refused continuation closes the run below with isFirstPage false.
            if (requestSyncLastPageBatch()) {
                return emptyList()
            }
            return mutableListOf<MessageSyncEvent>().apply {
                add(
                    MessageSyncEvent.SyncCompleted(
                        isLastPageSync = true,
                        isFirstPage = false,
                        lastPage = true,
                        hasData = lastPageSyncHasData,
                        mode = SyncMode.SCROLL_HISTORY
                    )
                )
                addAll(stopSyncLastPage(emitUi = true))
            }
        }
        // isFirstPage is true when the run ended within three handled pages. Example: pages 1 to 3
        // show 20, 20 and 15 messages, so 55 visible over 3 pages ends the run with isFirstPage
        // true; with 10 each, pages 4 to 6 are sent and a finish after them gives false.
        return mutableListOf<MessageSyncEvent>().apply {
            add(
                MessageSyncEvent.SyncCompleted(
                    isLastPageSync = true,
                    isFirstPage = lastPageSyncCompletedPageCount <= LAST_PAGE_SYNC_MIN_PAGE,
                    lastPage = true,
                    hasData = lastPageSyncHasData,
                    mode = SyncMode.SCROLL_HISTORY
                )
            )
            addAll(stopSyncLastPage(emitUi = true))
        }
    }

    /**
     * Allows up to 30 pages while nothing visible has been counted, and 10 once anything has.
     */
    private fun currentScrollHistoryMaxPage(): Int {
        return if (lastPageSyncDisplayCount == 0) {
            LAST_PAGE_SYNC_MAX_EMPTY_DISPLAY_PAGE
        } else {
            LAST_PAGE_SYNC_MAX_PAGE
        }
    }

    private fun scrollHistoryReqId(page: Int): String {
        return "group_scroll_${chatLinkId}_${lastPageSyncBatchId}_$page"
    }

    /**
     * Runs on every path that ends a forward sync. The range goes from gapFromSeq up to
     * lastCheckedSeq, or covers gapFromSeq alone when lastCheckedSeq is lower. Example: gap 250
     * and checked 400 ask for 250 to 400, trimmed to 250 to 349 by requestSeqRepair; gap 250 and
     * checked 200 ask for seq 250 only.
     */
    private fun requestSeqRepairIfNeeded() {
        val state = repository.querySyncState(chatLinkId) ?: return
        if (state.gapFromSeq <= 0L || state.lastContiguousSeq <= 0L) {
            return
        }
        val missingToSeq = if (state.lastCheckedSeq >= state.gapFromSeq) {
            state.lastCheckedSeq
        } else {
            state.gapFromSeq
        }
        requestSeqRepair(state.gapFromSeq, missingToSeq)
    }

    private fun requestSeqRepair(
        missingFromSeq: Long,
        missingToSeq: Long
    ): Boolean {
        // A non-positive start or a reversed range sends nothing.
        if (missingFromSeq <= 0L || missingToSeq < missingFromSeq) {
            return false
        }
        // Caps the range at 100 seqs: from 250, at most up to 349.
        val safeMissingToSeq = minOf(
            missingToSeq,
            missingFromSeq + SEQ_REPAIR_MAX_BATCH - 1L
        )
        val seqList = (missingFromSeq..safeMissingToSeq).toList()
        val repairKey = seqList.first().toString() + "-" + seqList.last().toString()
        // A range already sent and not yet answered is not sent again.
        if (!requestedSeqRepairKeys.add(repairKey)) {
            return false
        }
        // The random part makes each reqId unique even when the same range is requested again
        // later.
        val reqId = seqRepairReqId(repairKey)
        seqRepairReqKeys[reqId] = repairKey
        val requested = repository.requestSeqSync(chatLinkId, seqList, reqId)
        // On refusal both maps are rolled back, so the next gap check can retry the range.
        if (!requested) {
            seqRepairReqKeys.remove(reqId)
            requestedSeqRepairKeys.remove(repairKey)
        }
        return requested
    }

    private fun seqRepairReqId(key: String): String {
        return "group_seq_${chatLinkId}_${key}_${UUID.randomUUID()}"
    }

    /**
     * The repository fallback is only reached if the base was cleared; syncGroupMembers sets it
     * before the first page.
     */
    private fun requestGroupMemberSyncPage(page: Int): Boolean {
        val st = groupMemberSyncBaseSt ?: repository.queryLatestGroupMemberSt(groupId).also {
            groupMemberSyncBaseSt = it
        }
        return repository.requestSyncGroupMembers(groupId, st.toString(), page)
    }

    /**
     * With a queued history request, realtime is unblocked and history starts in place of
     * SyncStateChanged(false), so the indicator stays on across the switch.
     */
    private suspend fun stopSync(): List<MessageSyncEvent> {
        if (!isSyncing) {
            return emptyList()
        }
        resetMessageSyncStatusInternal()
        return consumePendingWorkAfterSync(unblockRealtimeBeforeHistory = true) ?: listOf(
            MessageSyncEvent.SyncStateChanged(false),
            MessageSyncEvent.RealtimeBlockedChanged(false)
        )
    }

    /**
     * Clears only entry-latest flags and counters; the forward base and the guard are left to the
     * callers.
     */
    private fun stopEntryLatestSync(emitUi: Boolean): List<MessageSyncEvent> {
        if (!isEntryLatestSyncing) {
            return emptyList()
        }
        isEntryLatestSyncing = false
        entryLatestCompletedPageCount = 0
        entryLatestHasData = false
        entryLatestInFlightReqs.clear()
        return if (emitUi) {
            listOf(MessageSyncEvent.SyncStateChanged(false))
        } else {
            emptyList()
        }
    }

    /**
     * No realtime event is added, since starting scroll history emits no realtime block.
     */
    private suspend fun stopSyncLastPage(emitUi: Boolean): List<MessageSyncEvent> {
        if (!isSyncLastPage) {
            return emptyList()
        }
        resetMessageSyncStatusInternal()
        return consumePendingWorkAfterSync(unblockRealtimeBeforeHistory = false) ?: if (emitUi) {
            listOf(MessageSyncEvent.SyncStateChanged(false))
        } else {
            emptyList()
        }
    }

    /**
     * Returns null when nothing was queued or history is exhausted, so callers fall back to their
     * own closing events; the queued flag is cleared before hasNoMoreHistory is checked.
     */
    private suspend fun consumePendingWorkAfterSync(
        unblockRealtimeBeforeHistory: Boolean
    ): List<MessageSyncEvent>? {
        if (!pendingScrollHistorySync) {
            return null
        }
        pendingScrollHistorySync = false
        if (hasNoMoreHistory) {
            return null
        }

        val events = mutableListOf<MessageSyncEvent>()
        if (unblockRealtimeBeforeHistory) {
            events += MessageSyncEvent.RealtimeBlockedChanged(false)
        }
        events += startScrollHistorySync()
        // Empty only when no unblock was requested and history did not start.
        return events.takeIf { it.isNotEmpty() }
    }

    private fun clearPendingWork() {
        pendingScrollHistorySync = false
    }

    private fun stopGroupMemberSync() {
        resetMemberSyncStatusInternal()
    }

    /**
     * Clears all three message modes at once, including the forward guard; the queued history
     * flag, hasNoMoreHistory, batch counters and seq repair keys are kept.
     */
    private fun resetMessageSyncStatusInternal() {
        isEntryLatestSyncing = false
        isSyncing = false
        syncPage = 1
        syncBaseSt = null
        forwardSyncNextPage = 1
        forwardSyncCompletedPageCount = 0
        forwardSyncHasData = false
        forwardSyncReachedLastPage = false
        forwardSyncInFlightReqs.clear()
        entryForwardBaseSt = null
        entryLatestCompletedPageCount = 0
        entryLatestHasData = false
        entryLatestInFlightReqs.clear()
        clearEntryLatestForwardGuard()
        isSyncLastPage = false
        lastPageSyncBaseSt = null
        lastPageSyncPage = 1
        lastPageSyncNextPage = 1
        lastPageSyncDisplayCount = 0
        lastPageSyncCompletedPageCount = 0
        lastPageSyncHasData = false
        lastPageSyncReachedLastPage = false
        lastPageSyncInFlightReqs.clear()
    }

    /**
     * Member sync state is cleared separately, so message sync stops and resets leave a running
     * member sync untouched.
     */
    private fun resetMemberSyncStatusInternal() {
        isGroupMemberSyncing = false
        groupMemberSyncPage = 1
        groupMemberSyncBaseSt = null
    }
}
