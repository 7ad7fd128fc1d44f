/*
 * Runs paging message sync for one chat link in three mutually exclusive modes: an entry pass that
 * fetches the newest pages, a forward pass that pages onward from a base st, and a scroll-history
 * pass that pages back from the earliest stored st. Each call changes shared flags and in-flight
 * request maps, sends page requests through the repository, and returns MessageSyncEvent values
 * that the caller applies in order. Responses arrive through handleMessageSyncResponse, which
 * routes them by request-id prefix, and timeouts arrive through the timeout methods. The entry
 * pass hands off to the forward pass. A history request made while another mode runs is deferred
 * until that mode stops.
 */
package com.lanrafen.chat.feature.session.p2p.sync

import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository

/**
 * All state lives in plain mutable fields with no synchronization. Methods return events instead
 * of publishing them.
 */
class P2PSessionSyncManager(
    private val repository: P2PMsgRepository,
    private val chatLinkId: String,
) {

    /**
     * Callers receive these in lists, and each list follows the order in which state changed
     * inside the manager.
     */
    sealed class MessageSyncEvent {
        data class SyncStateChanged(val syncing: Boolean) : MessageSyncEvent()

        data class RealtimeBlockedChanged(val blocked: Boolean) : MessageSyncEvent()

        /**
         * isFirstPage is derived per mode: it is always true for ENTRY_LATEST, true for FORWARD
         * when the page index is at most FORWARD_SYNC_PARALLEL_SIZE, and based on the
         * completed-page count for SCROLL_HISTORY.
         */
        data class SyncCompleted(
            val isFirstPage: Boolean,
            val lastPage: Boolean,
            val hasData: Boolean,
            val mode: SyncMode,
        ) : MessageSyncEvent()
    }

    enum class SyncMode {
        ENTRY_LATEST,
        SCROLL_HISTORY,
        FORWARD,
    }

    /**
     * This flag, isSyncing and isSyncLastPage together make up isMessageSyncActive. Every start
     * method refuses to run while any of them is set.
     */
    private var isEntryLatestSyncing = false

    private var isSyncing = false

    private var syncPage: Int = 1

    /**
     * The forward pass sets this base st. The repository is queried only if it is still null when
     * a batch is built.
     */
    private var syncBaseSt: Long? = null

    private var forwardSyncNextPage: Int = 1

    /**
     * Incremented at each forward start and embedded in request ids, so a response from an earlier
     * batch matches nothing in the current in-flight map and is dropped.
     */
    private var forwardSyncBatchId = 0L

    private var forwardSyncCompletedPageCount = 0

    private var forwardSyncHasData = false

    private var forwardSyncReachedLastPage = false

    /**
     * Maps outstanding forward request ids to page numbers. Insertion order lets a response
     * without a reqId be matched to the oldest outstanding page.
     */
    private val forwardSyncInFlightReqs = LinkedHashMap<String, Int>()

    /**
     * Latest st captured when the entry pass starts. It is taken and cleared once, to seed the
     * forward pass after the entry pass ends.
     */
    private var entryForwardBaseSt: Long? = null

    private var entryLatestCompletedPageCount = 0

    private var entryLatestBatchId = 0L

    private var entryLatestHasData = false

    /**
     * Smallest positive seq reported by entry responses. It feeds
     * shouldBlockBeforeLoadForForwardGuard and is cleared at each entry start and by every full
     * reset.
     */
    private var entryLatestMinSeqForForwardGuard: Long? = null

    private val entryLatestInFlightReqs = LinkedHashMap<String, Int>()

    /**
     * Besides marking scroll history as active, this flag makes startHistorySync ignore new
     * history requests instead of deferring them.
     */
    private var isSyncLastPage = false

    /**
     * Set when a scroll-history response reports the last page. Nothing in this class clears it,
     * so later history requests return no events.
     */
    private var hasNoMoreHistory = false

    /**
     * Records a history request made while the entry or forward pass was running.
     * consumePendingWorkAfterSync uses it up when that pass stops.
     */
    private var pendingScrollHistorySync = false

    /**
     * Earliest st, used as the base for every page of one scroll-history run.
     */
    private var lastPageSyncBaseSt: Long? = null

    private var lastPageSyncPage = 1

    private var lastPageSyncNextPage = 1

    private var lastPageSyncBatchId = 0L

    /**
     * Sum of visibleCount across history responses. It drives both the page cap and the
     * target-count stop.
     */
    private var lastPageSyncDisplayCount = 0

    private var lastPageSyncCompletedPageCount = 0

    private var lastPageSyncHasData = false

    private var lastPageSyncReachedLastPage = false

    private val lastPageSyncInFlightReqs = LinkedHashMap<String, Int>()

    /**
     * Keys of the form from-to for seq ranges already requested. They persist across runs and
     * resets, so each range is sent once unless the send is refused.
     */
    private val requestedSeqRepairKeys = LinkedHashSet<String>()

    /**
     * Stops whatever mode is running without sending anything. SyncStateChanged(false) is emitted
     * only when emitUi is set and a mode was active, but realtime is always unblocked. Batch ids
     * and hasNoMoreHistory are kept, so late responses to cleared requests find no in-flight entry
     * and produce no events.
     */
    suspend fun resetSyncStatus(reason: String, emitUi: Boolean = true): List<MessageSyncEvent> {
        val events = mutableListOf<MessageSyncEvent>()
        if (emitUi && isMessageSyncActive()) {
            events += MessageSyncEvent.SyncStateChanged(false)
        }
        events += MessageSyncEvent.RealtimeBlockedChanged(false)
        resetSyncStatusInternal()
        clearPendingWork()
        return events
    }

    /**
     * The entry pass returns no events only when another mode is already active. Otherwise
     * realtime blocking is announced first. If page 1 cannot be sent, the list becomes blocked
     * true, syncing true, syncing false, blocked false.
     */
    suspend fun startMessageSync(): List<MessageSyncEvent> {
        val entryEvents = startEntryLatestSync()
        if (entryEvents.isEmpty()) {
            return entryEvents
        }
        return buildList {
            add(MessageSyncEvent.RealtimeBlockedChanged(true))
            addAll(entryEvents)
        }
    }

    /**
     * While the entry or forward pass runs, a history request is deferred rather than dropped.
     * While history itself runs, the request is ignored.
     */
    suspend fun startHistorySync(): List<MessageSyncEvent> {
        if (hasNoMoreHistory()) {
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

    fun hasNoMoreHistory(): Boolean {
        return hasNoMoreHistory
    }

    fun isMessageSyncActive(): Boolean {
        return isEntryLatestSyncing || isSyncing || isSyncLastPage
    }

    /**
     * Each in-flight check needs both the mode flag and at least one outstanding request, so an
     * active mode with nothing outstanding reports false.
     */
    fun isScrollHistoryInFlight(): Boolean {
        return isSyncLastPage && lastPageSyncInFlightReqs.isNotEmpty()
    }

    fun isForwardSyncInFlight(): Boolean {
        return isSyncing && forwardSyncInFlightReqs.isNotEmpty()
    }

    fun isEntryLatestInFlight(): Boolean {
        return isEntryLatestSyncing && entryLatestInFlightReqs.isNotEmpty()
    }

    /**
     * Returns true only while forward requests are outstanding and the page's max seq is below the
     * entry min seq. For example, with a min seq of 120, a pageMaxSeq of 100 gives true and 130
     * gives false. Null or non-positive values give false.
     */
    fun shouldBlockBeforeLoadForForwardGuard(pageMaxSeq: Long?): Boolean {
        val pageMaxSeqValue = pageMaxSeq?.takeIf { it > 0 } ?: return false
        val latestMinSeq = entryLatestMinSeqForForwardGuard ?: return false
        return isForwardSyncInFlight() && pageMaxSeqValue < latestMinSeq
    }

    /**
     * The prefix match ignores batch and page, so a stale scroll id is still routed to
     * scroll-history handling, where the in-flight lookup drops it.
     */
    fun isScrollHistoryReqId(reqId: String?): Boolean {
        return reqId?.startsWith("p2p_scroll_${chatLinkId}_") == true
    }

    /**
     * isFirstPage is true only if no page had completed before the timeout.
     */
    suspend fun timeoutScrollHistorySync(): List<MessageSyncEvent> {
        if (!isScrollHistoryInFlight()) {
            return emptyList()
        }
        val events = mutableListOf<MessageSyncEvent>()
        events += MessageSyncEvent.SyncCompleted(
            isFirstPage = lastPageSyncCompletedPageCount == 0,
            lastPage = true,
            hasData = lastPageSyncHasData,
            mode = SyncMode.SCROLL_HISTORY,
        )
        events += stopSyncLastPage(true)
        return events
    }

    /**
     * Unlike the history timeout, this one also asks for seq repair before stopping.
     */
    suspend fun timeoutForwardSync(): List<MessageSyncEvent> {
        if (!isForwardSyncInFlight()) {
            return emptyList()
        }
        val events = mutableListOf<MessageSyncEvent>()
        events += MessageSyncEvent.SyncCompleted(
            isFirstPage = forwardSyncCompletedPageCount == 0,
            lastPage = true,
            hasData = forwardSyncHasData,
            mode = SyncMode.FORWARD,
        )
        requestSeqRepairIfNeeded()
        events += stopSync()
        return events
    }

    /**
     * Follows the normal entry completion. The base st is read and cleared before stopping and
     * then used to start the forward pass. Stopping passes false, so the forward pass or its
     * fallback decides the next syncing event.
     */
    suspend fun timeoutEntryLatestSync(): List<MessageSyncEvent> {
        if (!isEntryLatestSyncing) {
            return emptyList()
        }
        val events = mutableListOf<MessageSyncEvent>()
        val forwardBaseSt = entryForwardBaseSt
        entryForwardBaseSt = null
        events += MessageSyncEvent.SyncCompleted(
            isFirstPage = true,
            lastPage = true,
            hasData = entryLatestHasData,
            mode = SyncMode.ENTRY_LATEST,
        )
        events += stopEntryLatestSync(false)
        events += MessageSyncEvent.RealtimeBlockedChanged(false)
        events += syncForwardFromBase(forwardBaseSt)
        return events
    }

    private fun isEntryLatestReqId(reqId: String?): Boolean {
        return reqId?.startsWith("p2p_entry_${chatLinkId}_") == true
    }

    private fun isForwardReqId(reqId: String?): Boolean {
        return reqId?.startsWith("p2p_forward_${chatLinkId}_") == true
    }

    /**
     * Routes by reqId prefix first. A prefixed response for a mode that isn't running yields
     * nothing, but entry responses still record their min seq, so late entry pages keep tightening
     * the forward guard. A reqId without a known prefix goes to the active mode, checked in the
     * order entry, history, forward.
     */
    suspend fun handleMessageSyncResponse(
        lastPage: Boolean,
        hasData: Boolean,
        visibleCount: Int = 0,
        reqId: String? = null,
        responseMinSeq: Long? = null,
    ): List<MessageSyncEvent> {
        if (isScrollHistoryReqId(reqId)) {
            return if (isSyncLastPage) {
                handleScrollHistoryResponse(lastPage, hasData, visibleCount, reqId)
            } else {
                emptyList()
            }
        }
        if (isEntryLatestReqId(reqId)) {
            rememberEntryLatestMinSeq(responseMinSeq)
            return if (isEntryLatestSyncing) {
                handleEntryLatestResponse(hasData, reqId)
            } else {
                emptyList()
            }
        }
        if (isForwardReqId(reqId)) {
            return if (isSyncing) {
                handleForwardResponse(lastPage, hasData, reqId)
            } else {
                emptyList()
            }
        }
        if (isEntryLatestSyncing) {
            rememberEntryLatestMinSeq(responseMinSeq)
            return handleEntryLatestResponse(hasData, reqId)
        }
        if (isSyncLastPage) {
            return handleScrollHistoryResponse(lastPage, hasData, visibleCount, reqId)
        }
        return if (isSyncing) {
            handleForwardResponse(lastPage, hasData, reqId)
        } else {
            emptyList()
        }
    }

    private suspend fun syncForwardFromBase(baseSt: Long?): List<MessageSyncEvent> {
        // Without a positive base st, forward sync is skipped. The forward guard is dropped, and a
        // deferred history sync starts; otherwise the UI is told syncing stopped.
        val sessionMinSt = baseSt?.takeIf { it > 0 } ?: run {
            clearEntryLatestForwardGuard()
            return consumePendingWorkAfterSync(false)
                ?: listOf<MessageSyncEvent>(MessageSyncEvent.SyncStateChanged(false))
        }
        // Returns nothing if another mode is active, and the forward pass stays unstarted.
        if (isMessageSyncActive()) {
            return emptyList()
        }

        // All forward counters are reset and the batch id is bumped before the first batch is
        // queued.
        isSyncing = true
        syncPage = 1
        syncBaseSt = sessionMinSt
        forwardSyncNextPage = 1
        forwardSyncCompletedPageCount = 0
        forwardSyncHasData = false
        forwardSyncReachedLastPage = false
        forwardSyncInFlightReqs.clear()
        forwardSyncBatchId += 1
        val events = mutableListOf<MessageSyncEvent>(MessageSyncEvent.SyncStateChanged(true))
        // If not even page 1 can be sent, the pass ends at once. The list then holds syncing true
        // followed by the stop events.
        if (!requestForwardBatch()) {
            requestSeqRepairIfNeeded()
            events += stopSync()
            return events
        }
        return events
    }

    /**
     * The latest st is read before any request, so the forward pass later continues from what was
     * stored when the entry pass began.
     */
    private suspend fun startEntryLatestSync(): List<MessageSyncEvent> {
        if (isMessageSyncActive()) {
            return emptyList()
        }
        entryForwardBaseSt = repository.queryLatestStByMaxMid(chatLinkId)
        clearEntryLatestForwardGuard()
        isEntryLatestSyncing = true
        entryLatestBatchId += 1
        entryLatestCompletedPageCount = 0
        entryLatestHasData = false
        entryLatestInFlightReqs.clear()
        val events = mutableListOf<MessageSyncEvent>(MessageSyncEvent.SyncStateChanged(true))
        // Only page 1's send result decides whether the pass continues.
        val debugCanSend = requestEntryLatestPage()
        if (!debugCanSend) {
            entryForwardBaseSt = null
            events += stopEntryLatestSync(true)
            events += MessageSyncEvent.RealtimeBlockedChanged(false)
        }
        return events
    }

    /**
     * The pass ends on page 1's response or once every outstanding page has answered, whichever
     * comes first. Pages 2 and 3 that arrive after that find an empty map, because stopping clears
     * it. Unknown or stale ids return nothing.
     */
    private suspend fun handleEntryLatestResponse(
        hasData: Boolean,
        reqId: String?,
    ): List<MessageSyncEvent> {
        val pageIndex = removeEntryLatestInFlightPage(reqId) ?: return emptyList()
        entryLatestCompletedPageCount += 1
        entryLatestHasData = entryLatestHasData || hasData
        if (pageIndex == 1 || entryLatestInFlightReqs.isEmpty()) {
            val events = mutableListOf<MessageSyncEvent>()
            val forwardBaseSt = entryForwardBaseSt
            entryForwardBaseSt = null
            events += MessageSyncEvent.SyncCompleted(
                isFirstPage = true,
                lastPage = true,
                hasData = entryLatestHasData,
                mode = SyncMode.ENTRY_LATEST,
            )
            events += stopEntryLatestSync(false)
            events += MessageSyncEvent.RealtimeBlockedChanged(false)
            events += syncForwardFromBase(forwardBaseSt)
            return events
        }
        return emptyList()
    }

    /**
     * If page 1 is refused, the loop returns before sending the other pages. Refused later pages
     * are simply not tracked.
     */
    private fun requestEntryLatestPage(): Boolean {
        var page1CanSend = false
        (1..ENTRY_LATEST_PAGE_COUNT).forEach { page ->
            val canSend = repository.requestSyncMessageList(
                chatLinkId = chatLinkId,
                st = "0",
                page = page,
                action = 2,
                reqId = entryLatestReqId(page),
            )
            if (page == 1) {
                page1CanSend = canSend
            }
            if (canSend) {
                entryLatestInFlightReqs[entryLatestReqId(page)] = page
            }
            if (page == 1 && !canSend) {
                return page1CanSend
            }
        }
        return page1CanSend
    }

    /**
     * Without a reqId, the oldest outstanding page is taken, relying on LinkedHashMap insertion
     * order. A null result means the response belongs to no current request.
     */
    private fun removeEntryLatestInFlightPage(reqId: String?): Int? {
        return if (reqId != null) {
            entryLatestInFlightReqs.remove(reqId)
        } else {
            entryLatestInFlightReqs.keys.firstOrNull()?.let { entryLatestInFlightReqs.remove(it) }
        }
    }

    /**
     * For example, batch 2 and page 3 give an id ending in _2_3.
     */
    private fun entryLatestReqId(page: Int): String {
        return "p2p_entry_${chatLinkId}_${entryLatestBatchId}_$page"
    }

    /**
     * Keeps the minimum across responses. Receiving 150, then 120, then 130 leaves 120. Null or
     * non-positive values are ignored.
     */
    private fun rememberEntryLatestMinSeq(minSeq: Long?) {
        val responseMinSeq = minSeq?.takeIf { it > 0 } ?: return
        entryLatestMinSeqForForwardGuard = entryLatestMinSeqForForwardGuard?.let {
            minOf(it, responseMinSeq)
        } ?: responseMinSeq
    }

    private fun clearEntryLatestForwardGuard() {
        entryLatestMinSeqForForwardGuard = null
    }

    /**
     * Queues a batch only when none is outstanding, with up to FORWARD_SYNC_PARALLEL_SIZE pages
     * and never beyond FORWARD_SYNC_MAX_PAGE. The first call sends pages 1 to 5 and the next sends
     * 6 to 10, so ten full batches reach page 50. It stops at the first refused send and returns
     * whether anything was queued.
     */
    private fun requestForwardBatch(): Boolean {
        if (forwardSyncInFlightReqs.isNotEmpty()) {
            return true
        }
        val baseSt = syncBaseSt ?: repository.queryLatestStByMaxMid(chatLinkId).also {
            syncBaseSt = it
        }
        var queued = false
        while (forwardSyncNextPage <= FORWARD_SYNC_MAX_PAGE &&
            forwardSyncInFlightReqs.size < FORWARD_SYNC_PARALLEL_SIZE
        ) {
            val page = forwardSyncNextPage
            val reqId = forwardReqId(page)
            val canSend = repository.requestSyncMessageList(
                chatLinkId = chatLinkId,
                st = baseSt.toString(),
                page = page,
                action = 1,
                reqId = reqId,
            )
            if (!canSend) {
                break
            }
            forwardSyncInFlightReqs[reqId] = page
            forwardSyncNextPage += 1
            queued = true
        }
        return queued
    }

    /**
     * Emits SyncCompleted for every forward page, so page 3 is flagged as first and page 7 is not.
     * The pass stops with a seq repair on a last-page report, at the page limit, or when the next
     * batch can't be sent. Otherwise it waits for the batch to drain.
     */
    private suspend fun handleForwardResponse(
        lastPage: Boolean,
        hasData: Boolean,
        reqId: String?,
    ): List<MessageSyncEvent> {
        val pageIndex = removeForwardInFlightPage(reqId) ?: return emptyList()
        val events = mutableListOf<MessageSyncEvent>()
        forwardSyncCompletedPageCount += 1
        forwardSyncHasData = forwardSyncHasData || hasData
        if (lastPage) {
            forwardSyncReachedLastPage = true
        }
        events += MessageSyncEvent.SyncCompleted(
            isFirstPage = pageIndex <= FORWARD_SYNC_PARALLEL_SIZE,
            lastPage = lastPage,
            hasData = hasData,
            mode = SyncMode.FORWARD,
        )
        // A last-page report stops the pass even while other pages of the batch are outstanding.
        // Their later responses find an empty map.
        if (forwardSyncReachedLastPage) {
            requestSeqRepairIfNeeded()
            events += stopSync()
            return events
        }
        if (forwardSyncInFlightReqs.isNotEmpty()) {
            return events
        }
        if (forwardSyncNextPage > FORWARD_SYNC_MAX_PAGE) {
            // Forward page limit reached.
            requestSeqRepairIfNeeded()
            events += stopSync()
            return events
        }
        if (requestForwardBatch()) {
            return events
        }
        requestSeqRepairIfNeeded()
        events += stopSync()
        return events
    }

    /**
     * Same oldest-first fallback as the entry lookup.
     */
    private fun removeForwardInFlightPage(reqId: String?): Int? {
        return if (reqId != null) {
            forwardSyncInFlightReqs.remove(reqId)
        } else {
            forwardSyncInFlightReqs.keys.firstOrNull()?.let { forwardSyncInFlightReqs.remove(it) }
        }
    }

    private fun forwardReqId(page: Int): String {
        return "p2p_forward_${chatLinkId}_${forwardSyncBatchId}_$page"
    }

    /**
     * Counts, flags and the in-flight map are reset and the earliest st is read before the first
     * batch. If the first batch can't be sent, the run stops at once with syncing false.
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
        lastPageSyncBatchId += 1
        lastPageSyncBaseSt = repository.queryEarliestStByMinSt(chatLinkId)
        val events = mutableListOf<MessageSyncEvent>(MessageSyncEvent.SyncStateChanged(true))
        if (!requestSyncLastPageBatch()) {
            events += stopSyncLastPage(true)
        }
        return events
    }

    /**
     * Batches the same way as the forward pass, but with LAST_PAGE_SYNC_PARALLEL_SIZE requests and
     * a cap that depends on what has been displayed so far.
     */
    private fun requestSyncLastPageBatch(): Boolean {
        if (lastPageSyncInFlightReqs.isNotEmpty()) {
            return true
        }
        val baseSt = lastPageSyncBaseSt ?: repository.queryEarliestStByMinSt(chatLinkId).also {
            lastPageSyncBaseSt = it
        }
        val maxScrollHistoryPage = currentScrollHistoryMaxPage()
        var queued = false
        while (lastPageSyncNextPage <= maxScrollHistoryPage &&
            lastPageSyncInFlightReqs.size < LAST_PAGE_SYNC_PARALLEL_SIZE
        ) {
            val page = lastPageSyncNextPage
            val reqId = scrollHistoryReqId(page)
            val canSend = repository.requestSyncMessageList(
                chatLinkId = chatLinkId,
                st = baseSt.toString(),
                page = page,
                action = 2,
                reqId = reqId,
            )
            if (!canSend) {
                break
            }
            lastPageSyncInFlightReqs[reqId] = page
            lastPageSyncNextPage += 1
            queued = true
        }
        return queued
    }

    /**
     * Waits until the whole batch has answered, then decides. For example, if pages 1 to 3 show
     * 20, 15 and 10 messages, 3 pages pass the gate, but 45 is under the target of 50 and page 4
     * is within the cap of 10, so pages 4 to 6 are requested.
     */
    private suspend fun handleScrollHistoryResponse(
        lastPage: Boolean,
        hasData: Boolean,
        visibleCount: Int,
        reqId: String?,
    ): List<MessageSyncEvent> {
        val pageIndex = removeScrollHistoryInFlightPage(reqId) ?: return emptyList()
        val events = mutableListOf<MessageSyncEvent>()
        lastPageSyncPage = pageIndex
        lastPageSyncCompletedPageCount += 1
        lastPageSyncDisplayCount += visibleCount
        lastPageSyncHasData = lastPageSyncHasData || hasData
        if (lastPage) {
            // Once set here, history stays exhausted for the rest of this manager's life.
            hasNoMoreHistory = true
            lastPageSyncReachedLastPage = true
        }

        if (lastPageSyncInFlightReqs.isNotEmpty()) {
            return events
        }

        val passedDisplayGate = lastPageSyncCompletedPageCount >= LAST_PAGE_SYNC_MIN_PAGE
        // The cap is read after this batch's counts are added, so the first visible message lowers
        // it from 30 to 10. If pages 1 to 12 were empty and pages 13 to 15 show anything, the next
        // page, 16, exceeds 10 and the run stops.
        val reachedMaxPage = lastPageSyncNextPage > currentScrollHistoryMaxPage()
        val reachedTargetCount = lastPageSyncDisplayCount >= LAST_PAGE_SYNC_TARGET_DISPLAY_COUNT
        val shouldStop = lastPageSyncReachedLastPage ||
            reachedMaxPage ||
            (passedDisplayGate && reachedTargetCount)
        if (!shouldStop) {
            if (requestSyncLastPageBatch()) {
                return events
            }
            // No further history request could be sent, so stop here.
            events += MessageSyncEvent.SyncCompleted(
                isFirstPage = false,
                lastPage = true,
                hasData = lastPageSyncHasData,
                mode = SyncMode.SCROLL_HISTORY,
            )
            events += stopSyncLastPage(true)
            return events
        }
        // isFirstPage holds when the run ended within its first batch, meaning at most
        // LAST_PAGE_SYNC_PARALLEL_SIZE pages completed.
        events += MessageSyncEvent.SyncCompleted(
            isFirstPage = lastPageSyncCompletedPageCount <= LAST_PAGE_SYNC_PARALLEL_SIZE,
            lastPage = true,
            hasData = lastPageSyncHasData,
            mode = SyncMode.SCROLL_HISTORY,
        )
        events += stopSyncLastPage(true)
        return events
    }

    /**
     * Same oldest-first fallback as the entry lookup.
     */
    private fun removeScrollHistoryInFlightPage(reqId: String?): Int? {
        return if (reqId != null) {
            lastPageSyncInFlightReqs.remove(reqId)
        } else {
            lastPageSyncInFlightReqs.keys.firstOrNull()?.let { lastPageSyncInFlightReqs.remove(it) }
        }
    }

    /**
     * Allows 30 pages while nothing visible has come back, and 10 once anything has.
     */
    private fun currentScrollHistoryMaxPage(): Int {
        return if (lastPageSyncDisplayCount == 0) {
            LAST_PAGE_SYNC_MAX_EMPTY_DISPLAY_PAGE
        } else {
            LAST_PAGE_SYNC_MAX_PAGE
        }
    }

    private fun scrollHistoryReqId(page: Int): String {
        return "p2p_scroll_${chatLinkId}_${lastPageSyncBatchId}_$page"
    }

    /**
     * Skips repair when there is no state or when the gap start or last contiguous seq is not
     * positive.
     */
    private fun requestSeqRepairIfNeeded() {
        val state = repository.querySyncState(chatLinkId) ?: return
        if (state.gapFromSeq <= 0 || state.lastContiguousSeq <= 0) {
            return
        }
        // Repair from the gap start up to the last checked seq (at least the gap start).
        val repairTo = maxOf(state.lastCheckedSeq, state.gapFromSeq)
        requestSeqRepair(
            missingFromSeq = state.gapFromSeq,
            missingToSeq = repairTo,
        )
    }

    /**
     * Requests at most SEQ_REPAIR_MAX_BATCH seqs from the gap start. For example, a gap from 200
     * to 400 sends 200 through 249 under the key 200-249. A key that is already present returns
     * false without sending. A refused send removes the key so a later call can retry.
     */
    private fun requestSeqRepair(missingFromSeq: Long, missingToSeq: Long): Boolean {
        if (missingFromSeq <= 0 || missingToSeq < missingFromSeq) {
            return false
        }
        val batchToSeq = minOf(missingToSeq, missingFromSeq + SEQ_REPAIR_MAX_BATCH - 1)
        val seqList = (missingFromSeq..batchToSeq).toList()
        val key = "${seqList.first()}-${seqList.last()}"
        if (!requestedSeqRepairKeys.add(key)) {
            return false
        }
        val canSend = repository.requestSeqSync(
            chatLinkId = chatLinkId,
            seqList = seqList,
        )
        if (!canSend) {
            requestedSeqRepairKeys.remove(key)
        }
        return canSend
    }

    /**
     * Clears the state of every mode, not just forward. If history work was deferred, realtime is
     * unblocked before that work starts. Otherwise the fallback ends syncing and unblocks
     * realtime.
     */
    private suspend fun stopSync(): List<MessageSyncEvent> {
        if (!isSyncing) {
            return emptyList()
        }
        resetSyncStatusInternal()
        return consumePendingWorkAfterSync(true) ?: listOf(
            MessageSyncEvent.SyncStateChanged(false),
            MessageSyncEvent.RealtimeBlockedChanged(false),
        )
    }

    /**
     * Clears only the entry state. The base st and the forward guard survive, so the caller can
     * hand off to the forward pass.
     */
    private fun stopEntryLatestSync(emitUi: Boolean): List<MessageSyncEvent> {
        if (!isEntryLatestSyncing) {
            return emptyList()
        }
        isEntryLatestSyncing = false
        entryLatestCompletedPageCount = 0
        entryLatestHasData = false
        entryLatestInFlightReqs.clear()
        return if (emitUi) listOf(MessageSyncEvent.SyncStateChanged(false)) else emptyList()
    }

    /**
     * Passes false to the pending-work step, so no realtime unblock event is added on this path.
     */
    private suspend fun stopSyncLastPage(emitUi: Boolean): List<MessageSyncEvent> {
        if (!isSyncLastPage) {
            return emptyList()
        }
        resetSyncStatusInternal()
        return consumePendingWorkAfterSync(false) ?: if (emitUi) {
            listOf(MessageSyncEvent.SyncStateChanged(false))
        } else {
            emptyList()
        }
    }

    /**
     * Returns null when nothing was deferred, when history is exhausted, or when the restart
     * produced no events. Each caller then falls back to its own stop events.
     */
    private suspend fun consumePendingWorkAfterSync(
        unblockRealtimeBeforeHistory: Boolean,
    ): List<MessageSyncEvent>? {
        if (!pendingScrollHistorySync) {
            return null
        }
        pendingScrollHistorySync = false
        if (hasNoMoreHistory) {
            return null
        }
        return buildList {
            if (unblockRealtimeBeforeHistory) {
                add(MessageSyncEvent.RealtimeBlockedChanged(false))
            }
            addAll(startScrollHistorySync())
        }.takeIf { it.isNotEmpty() }
    }

    private fun clearPendingWork() {
        pendingScrollHistorySync = false
    }

    /**
     * Leaves the batch ids, hasNoMoreHistory, the pending flag and the seq repair keys unchanged.
     */
    private fun resetSyncStatusInternal() {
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

    private companion object {
        const val ENTRY_LATEST_PAGE_COUNT = 3

        const val FORWARD_SYNC_PARALLEL_SIZE = 5

        const val FORWARD_SYNC_MAX_PAGE = 50

        const val LAST_PAGE_SYNC_PARALLEL_SIZE = 3

        const val LAST_PAGE_SYNC_MIN_PAGE = 3

        const val LAST_PAGE_SYNC_MAX_PAGE = 10

        const val LAST_PAGE_SYNC_MAX_EMPTY_DISPLAY_PAGE = 30

        const val LAST_PAGE_SYNC_TARGET_DISPLAY_COUNT = 50

        const val SEQ_REPAIR_MAX_BATCH = 50
    }
}
