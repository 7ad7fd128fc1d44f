package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.p2p.fragment.loader.P2PLocalMessageLoader
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class P2PSessionViewModel(
    private val repository: P2PMsgRepository,
    private val chatLinkId: String,
    private val peerUid: String,
) : ViewModel() {

    private companion object {
        const val HISTORY_SYNC_PRELOAD_MID_DELTA = 200L
        const val IMAGE_AUDIO_UPLOAD_TIMEOUT_MS = 60000L
        const val MEDIA_SEND_ACK_TIMEOUT_MS = 30000L
        const val MESSAGE_SYNC_TIMEOUT_MS = 8000L
        const val TEXT_SEND_ACK_TIMEOUT_MS = 15000L
    }

    private val pageSize = 20
    private val pendingTextRequests = ConcurrentHashMap<String, PendingTextRequest>()
    private val localPendingMessages = ConcurrentHashMap<String, TioMsg>()
    private val acknowledgedCmids: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val sendTimeoutManager: PendingSendTimeoutManager = PendingSendTimeoutManager(viewModelScope)
    private val uploadTimeoutManager: PendingSendTimeoutManager = PendingSendTimeoutManager(viewModelScope)
    private val localLoadVersion = AtomicLong(0L)
    private var loadJob: Job? = null
    private var messageSyncTimeoutJob: Job? = null
    private var entryMessageSyncFinishPending = false
    private var allowEntryLatestReload = true
    private var lastSeenBottomMid: Long? = null
    private var pendingMessageSync = false

    /**
     * Written from IO coroutines and read from other threads.
     */
    @Volatile
    private var pendingAllMessageSync = false
    private var pendingForwardGuardLoadMore: PendingForwardGuardLoadMore? = null
    private var shouldInsertLastSeenTipInAfterPage = false
    private val isRealtimeBlocked = AtomicBoolean(false)
    private val pendingRealtimeMessages: MutableList<WxFriendChatNtf> = ArrayList()
    private val pendingRealtimeMutex = Mutex()

    /**
     * Replay 0 means actions emitted with no collector are lost. With a collector, the sender
     * suspends once 10 are undelivered.
     */
    private val _uiActions = MutableSharedFlow<UiAction>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val uiActions: SharedFlow<UiAction> = _uiActions

    /**
     * Replay 1 hands a late collector the newest reset. Older resets are dropped rather than
     * suspending the sender, since only the latest list matters.
     */
    private val _resetListActions = MutableSharedFlow<UiAction.ResetList>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resetListActions: SharedFlow<UiAction.ResetList> = _resetListActions

    private val _syncingState = MutableStateFlow(false)
    val syncingState: StateFlow<Boolean> = _syncingState

    private val _latestMidState = MutableStateFlow<Long?>(null)
    val latestMidState: StateFlow<Long?> = _latestMidState

    private val messageMapper = P2PMessageMapper(
        repository,
        chatLinkId,
        { _latestMidState.value },
        { repository.getWxNidBlockMap() },
        {
            pinData.replayCache.lastOrNull()
                ?.map { it.mid }
                ?.toSet()
                .orEmpty()
        }
    )

    private val localMessageLoader = P2PLocalMessageLoader(repository, chatLinkId, messageMapper)

    private val syncManager = P2PSessionSyncManager(repository, chatLinkId)

    init {
        observeTioData()
    }

    private val pinData = MutableSharedFlow<List<TioMsg>>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val pinDataView: SharedFlow<List<TioMsg>> = pinData

    // 是否开启了已读未读
    val readVisible: Boolean
        get() = PreferencesUtils.getString(
            "app.chat.p2p.global.readflag",
            "0"
        ) == "1"

    fun loadMessages(
        anchorMid: Long? = null,
        enableLastSeenTip: Boolean = true,
        openAroundAnchor: Boolean = false,
    ) {
        // The anchor is also the scroll target.
        launchLocalReset(anchorMid, enableLastSeenTip, anchorMid, openAroundAnchor)
    }

    fun loadLatestMessages() {
        viewModelScope.launch(Dispatchers.IO) {
            // Fetch the newest mid first so the reset can target it and scroll there smoothly.
            val latestMid = updateLatestMidCache()
            launchLocalReset(null, false, latestMid, smoothTarget = true)
        }
    }

    fun refreshLatestMid() {
        viewModelScope.launch(Dispatchers.IO) {
            updateLatestMidCache()
        }
    }

    fun startMessageSync(allowEntryLatestReload: Boolean? = null) {
        // Null keeps the previous choice, so a later resync does not reset what the entry call
        // set.
        if (allowEntryLatestReload != null) {
            this.allowEntryLatestReload = allowEntryLatestReload
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Not connected yet: remember to sync once the handshake completes
            if (!TioIMClient.getInstance().isHandshake) {
                // The spinner stays on while waiting, so the UI does not look idle before the
                // handshake completes.
                pendingMessageSync = true
                updateSyncingState(true)
                return@launch
            }
            // A global sync covers this session; wait for it instead
            if (AllMessageSyncManager.isActive(1, chatLinkId)) {
                pendingMessageSync = false
                entryMessageSyncFinishPending = false
                pendingAllMessageSync = true
                updateSyncingState(false)
                return@launch
            }
            pendingMessageSync = false
            // Realtime messages are held back only when this call starts the sync; if one is
            // already running, it owns the block.
            val wasActive = syncManager.isMessageSyncActive()
            if (!wasActive) {
                setRealtimeBlocked(true)
            }
            val events = syncManager.startMessageSync()
            // Entry finish handling is armed only when this call is the one that left a sync
            // running.
            if (!wasActive && syncManager.isMessageSyncActive()) {
                entryMessageSyncFinishPending = true
            }
            // The sync ended at once with nothing to apply, so no finish event will lift the
            // block; release it here.
            if (events.isEmpty() && !wasActive && !syncManager.isMessageSyncActive()) {
                setRealtimeBlocked(false)
            }
            emitMessageSyncEvents(events)
        }
    }

    fun reloadLocalOnly() {
        // No anchor or target, and no last-seen tip.
        launchLocalReset(null, false, null)
    }

    private fun launchLocalReset(
        anchorMid: Long?,
        enableLastSeenTip: Boolean,
        targetMid: Long?,
        openAroundAnchor: Boolean = false,
        smoothTarget: Boolean = false,
    ) {
        // A reset replaces the whole list, so any deferred load-more guard from the previous list
        // no longer applies.
        pendingForwardGuardLoadMore = null
        // Bump the version before cancelling the old job, so a load that is already past a
        // suspension point can see it is stale and drop its result; only the newest reset may
        // publish.
        val version = localLoadVersion.incrementAndGet()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            emitLocalReset(anchorMid, enableLastSeenTip, targetMid, openAroundAnchor, version, smoothTarget)
        }
    }

    fun canJumpToReply(mid: Long): Boolean {
        return repository.canJumpToReply(chatLinkId, mid)
    }

}
