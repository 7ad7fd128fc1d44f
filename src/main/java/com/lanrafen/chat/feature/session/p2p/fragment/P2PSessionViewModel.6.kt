/*
 * Turns friend-message sync responses and local store reads into UI actions for a one-to-one chat
 * screen. Each sync response is written to the repository, and the cached latest displayable mid
 * is refreshed, before refresh, read and sync actions are emitted, so collectors react to data
 * that is already stored. Local list resets carry a load version, so a read that has been
 * superseded emits nothing. Events from the sync manager drive realtime blocking, entry-time local
 * reloads, the sync timeout and deferred load-more work, in the order they arrive.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.p2p.fragment.loader.P2PLocalMessageLoader
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class P2PSessionViewModel : ViewModel() {

    /**
     * Cleared and acted on once, the first time a SyncStateChanged event reports that syncing has
     * stopped.
     */
    internal var entryMessageSyncFinishPending = false
    /**
     * Bottom message id of the last reset page, kept only when that reset enabled the last-seen
     * tip; null otherwise.
     */
    private var lastSeenBottomMid: Long? = null
    private var shouldInsertLastSeenTipInAfterPage = false

    private lateinit var repository: P2PMsgRepository
    private lateinit var chatLinkId: String

    private lateinit var _uiActions: MutableSharedFlow<UiAction>
    private lateinit var _resetListActions: MutableSharedFlow<UiAction.ResetList>
    private lateinit var _latestMidState: MutableStateFlow<Long?>
    private var pageSize = 0

    /**
     * Compared before and after each local read; a mismatch means a newer load has started.
     */
    private lateinit var localLoadVersion: AtomicLong
    /**
     * Gates the local reload that an ENTRY_LATEST sync completion with data would otherwise
     * trigger.
     */
    private var allowEntryLatestReload = true
    private lateinit var syncManager: P2PSessionSyncManager
    private lateinit var localMessageLoader: P2PLocalMessageLoader

    /**
     * Loads a page from the local store and emits a list reset.
     * Nothing is emitted if a newer local load started before or during the read.
     */
    private suspend fun emitLocalReset(
        anchorMid: Long?,
        enableLastSeenTip: Boolean,
        targetMid: Long?,
        openAroundAnchor: Boolean = false,
        expectedVersion: Long,
        smoothTarget: Boolean = false
    ) {
        // Skips the read entirely when the load was already superseded before it began.
        if (expectedVersion != localLoadVersion.get()) return
        val result = localMessageLoader.loadReset(anchorMid = anchorMid, openAroundAnchor = openAroundAnchor, pageSize = pageSize)
        // Checked again because loadReset suspends, and a newer load may start during the read.
        if (expectedVersion != localLoadVersion.get()) return
        // With the tip enabled and 20 messages loaded, the flag is true and lastSeenBottomMid
        // becomes the 20th item's id; a non-numeric id yields null.
        shouldInsertLastSeenTipInAfterPage = enableLastSeenTip && result.list.isNotEmpty()
        lastSeenBottomMid = if (shouldInsertLastSeenTipInAfterPage) {
            result.list.lastOrNull()?.id?.toLongOrNull()
        } else null
        // The latest-mid state is refreshed before the reset is emitted, so it already matches the
        // list collectors receive.
        updateLatestMidCache()
        _resetListActions.emit(UiAction.ResetList(mergeLocalPendingMessages(result.list), targetMid, smoothTarget))
    }

    private fun updateLatestMidCache(): Long? {
        val latest = queryLatestDisplayableMid()
        _latestMidState.value = latest
        return latest
    }

    private fun queryLatestDisplayableMid(): Long? {
        return localMessageLoader.queryLatestDisplayableMid(pageSize)
    }

    private suspend fun emitSend(msg: TioMsg, onRendered: (() -> Unit)? = null) {
        // The message is recorded before the Send action is emitted, so it is already tracked when
        // collectors react.
        rememberLocalPendingMessage(msg)
        _uiActions.emit(UiAction.Send(msg, onRendered))
    }

    internal suspend fun handleFriendMsgSync(resp: WxFriendMsgResp) {
        // hasData reflects the raw response, while messageCount below uses the converted list; the
        // two can disagree.
        val syncHasData = resp.data?.isNotEmpty() == true
        val syncMessages = toP2PHistoryMessages(resp.data)
        // Takes the smallest positive im_min_seq. For example, 0, 57 and 42 give 42; if all values
        // are zero, or data is null or empty, the result is null.
        val syncEffInSeq = resp.data?.asSequence()
            ?.map { it.im_min_seq }
            ?.filter { it > 0L }
            ?.minOrNull()
        // Stored before the cache update and emits, so anything reading the store sees the new
        // rows.
        repository.insertOrReplaceInTx(chatLinkId, resp.data, currUid().toLong())
        updateLatestMidCache()
        // Scroll-history responses skip the refresh, but read updates and sync events still
        // follow.
        if (!syncManager.isScrollHistoryReqId(resp.reqId)) {
            emitRefreshTioMessages(syncMessages)
        }
        emitReadUpdates(resp.data)
        val syncEvents = syncManager.handleMessageSyncResponse(
            lastPage = resp.lastPage,
            hasData = syncHasData,
            messageCount = syncMessages.size,
            reqId = resp.reqId,
            minSeq = syncEffInSeq
        )
        emitMessageSyncEvents(syncEvents)
        // Runs after the events are applied, since they may have just cancelled or rescheduled the
        // timeout.
        scheduleMessageSyncTimeoutIfNeeded()
    }

    internal suspend fun handleFriendSeqSync(resp: WxFriendMsgResp) {
        // Seq sync only stores the data and refreshes the UI; the sync manager is not involved.
        repository.insertOrReplaceInTx(chatLinkId, resp.data, currUid().toLong())
        updateLatestMidCache()
        emitRefreshMessages(resp.data)
        emitReadUpdates(resp.data)
    }

    private suspend fun emitRefreshMessages(data: List<WxFriendMsgResp.DataBean>?) {
        // Null or empty data emits nothing.
        if (data.isNullOrEmpty()) return
        emitRefreshTioMessages(toP2PHistoryMessages(data))
    }

    private suspend fun emitRefreshTioMessages(messages: List<TioMsg>) {
        if (messages.isEmpty()) return
        _uiActions.emit(UiAction.RefreshMessages(messages))
    }

    internal suspend fun emitMessageSyncEvents(events: List<P2PSessionSyncManager.MessageSyncEvent>) {
        events.forEach { event ->
            when (event) {
                is P2PSessionSyncManager.MessageSyncEvent.RealtimeBlockedChanged -> {
                    setRealtimeBlocked(event.blocked)
                }

                is P2PSessionSyncManager.MessageSyncEvent.SyncCompleted -> {
                    // The local reload runs only for an entry-latest sync that returned data while
                    // reloads are allowed; the SyncCompleted action is emitted either way.
                    if (
                        event.mode == P2PSessionSyncManager.SyncMode.ENTRY_LATEST &&
                        event.hasData &&
                        allowEntryLatestReload
                    ) {
                        reloadLocalOnly()
                    }
                    _uiActions.emit(
                        UiAction.SyncCompleted(
                            isFirstPage = event.isFirstPage,
                            lastPage = event.lastPage,
                            hasData = event.hasData,
                            mode = event.mode
                        )
                    )
                }

                is P2PSessionSyncManager.MessageSyncEvent.SyncStateChanged -> {
                    updateSyncingState(event.syncing)
                    _uiActions.emit(UiAction.SyncStateChanged(event.syncing))
                    // Syncing stopping cancels the timeout, and syncing starting schedules one.
                    if (!event.syncing) {
                        cancelMessageSyncTimeout()
                    } else {
                        scheduleMessageSyncTimeoutIfNeeded()
                    }
                    if (!event.syncing && entryMessageSyncFinishPending) {
                        // The flag is cleared before the call, so the finish step runs only once
                        // per pending request.
                        entryMessageSyncFinishPending = false
                        finishEntryMessageSyncIfNeeded()
                    }
                    if (!event.syncing) {
                        // Deferred load-more work runs only after syncing has stopped.
                        consumePendingForwardGuardLoadMore()
                    }
                }

                else -> {}
            }
        }
    }
}
