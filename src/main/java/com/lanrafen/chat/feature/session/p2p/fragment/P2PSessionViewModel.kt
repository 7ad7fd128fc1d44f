/*
 * Backs a one-to-one chat screen by reading message pages from the local store, sending text and
 * media placeholders, and turning socket notifications into UiAction values that the screen
 * collects. List resets go out on their own replayed flow, and every other change goes through
 * uiActions. A message sync starts under messageSyncMutex and blocks realtime delivery. Realtime
 * notifications that arrive meanwhile are queued under a second mutex, then stored and rendered in
 * seq order once the sync manager reports unblocking. A shared timeout job forces a sync that is
 * still in flight to end. Outgoing messages are tracked by cmid across pendingTextRequests,
 * localPendingMessages and acknowledgedCmids, so a notification carrying that cmid replaces the
 * placeholder and stops its timers.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate
import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioErrorMsg
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.msg.TioNotFriendMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.p2p.fragment.loader.P2PLocalMessageLoader
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.mvp.ReqP2PPinMsgRecord
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.lanrafen.chat.util.TimeUtil
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.http.OKHttpHelper
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioData
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxHandshakeResp
import com.nortanex.imclient.model.body.wx.WxUserOperNtf
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Call

/**
 * chatLinkId keys every repository, loader, mapper and sync call. The constructor's peerUid is
 * read only when a NO_LINK error notification is turned into a message; the send methods take
 * their own peerUid parameter.
 */
class P2PSessionViewModel(
    private val repository: P2PMsgRepository,
    val chatLinkId: String,
    private val peerUid: String,
) : ViewModel() {

    private companion object {
        const val HISTORY_SYNC_PRELOAD_MID_DELTA = 200L
        const val IMAGE_AUDIO_UPLOAD_TIMEOUT_MS = 60000L
        const val MEDIA_SEND_ACK_TIMEOUT_MS = 30000L
        const val MESSAGE_SYNC_TIMEOUT_MS = 8000L
        const val TEXT_SEND_ACK_TIMEOUT_MS = 15000L

        // 消息同步器 timeout 时间（ms）
        private const val MESSAGE_SYNC_TIMEOUT = 8_000L
    }

    /**
     * Rows per reset page passed to loadReset, and the window passed to queryLatestDisplayableMid.
     */
    private val pageSize = 20
    /** 待确认的文本请求 */
    private val pendingTextRequests = ConcurrentHashMap<String, PendingTextRequest>()
    /**
     * Placeholders of sent messages that have no matching notification yet, keyed by cmid.
     * mergeLocalPendingMessages appends them to every list reset, so a reload does not drop
     * bubbles that the store does not hold yet.
     */
    private val localPendingMessages = ConcurrentHashMap<String, TioMsg>()
    /**
     * cmids already seen on a realtime notification. Once a cmid is here it is never remembered or
     * merged as pending again, and media ack timeouts skip it.
     */
    private val acknowledgedCmids: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /** 发送超时管理器 */
    private val sendTimeoutManager: PendingSendTimeoutManager = PendingSendTimeoutManager(viewModelScope)
    /**
     * A second manager instance, so upload windows and ack windows for the same cmid are started
     * and cancelled separately.
     */
    private val uploadTimeoutManager: PendingSendTimeoutManager = PendingSendTimeoutManager(viewModelScope)
    /**
     * Bumped by every launchLocalReset. emitLocalReset compares it before and after its read, so
     * only the newest reset publishes.
     */
    private val localLoadVersion = AtomicLong(0L)
    /**
     * The running reset job; the next reset cancels it.
     */
    private var loadJob: Job? = null
    /** 消息同步器 timeout job */
    private var messageSyncTimeoutJob: Job? = null
    /**
     * Set only when a startMessageSync call turns a sync active. The next SyncStateChanged(false)
     * clears it and pages in new messages after the last-seen mark.
     */
    internal var entryMessageSyncFinishPending = false
    /**
     * When false, an ENTRY_LATEST SyncCompleted with data does not reload the list. Only a
     * non-null argument to startMessageSync changes it.
     */
    private var allowEntryLatestReload = true
    /** 上次看到的底部消息 mid */
    private var lastSeenBottomMid: Long? = null
    /**
     * Set when a sync is asked for before the handshake. Cleared once a sync actually starts or
     * defers to a global sync.
     */
    internal var pendingMessageSync = false

    /**
     * Set whenever this view model finds a global sync active for this chat and holds back its own
     * sync. Marked volatile because IO coroutines write it.
     */
    @Volatile
    var pendingAllMessageSync = false
    /**
     * A BEFORE page held back by the forward guard. It is replayed with the guard ignored when the
     * sync reports it stopped, and any list reset drops it.
     */
    internal var pendingForwardGuardLoadMore: PendingForwardGuardLoadMore? = null
    /** 是否需要在 after 方向的分页中插入上次看到的提示 */
    private var shouldInsertLastSeenTipInAfterPage = false
    /** 实时消息是否被拦截 */
    private val isRealtimeBlocked = AtomicBoolean(false)
    /** 拦截期间缓存的实时消息 */
    private val pendingRealtimeMessages: MutableList<WxFriendChatNtf> = ArrayList()
    /** 实时消息缓存锁 */
    private val pendingRealtimeMutex = Mutex()
    /**
     * A sync's start (requests sent, then its start events) and the handling of its answers run
     * one at a time: an answer handled in between finished the sync before the start events
     * blocked realtime again, with nothing left in flight to time out.
     */
    private val messageSyncMutex = Mutex()

    /**
     * Buffers 10 actions with no replay. emit suspends when the buffer is full, while the tryEmit
     * callers (timeouts, text placeholders) get false and the action is lost.
     */
    private val _uiActions = MutableSharedFlow<UiAction>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val uiActions: SharedFlow<UiAction> = _uiActions

    /**
     * Replays the latest reset to a new collector. With one slot and DROP_OLDEST, an unread reset
     * is replaced by a newer one instead of suspending the sender.
     */
    private val _resetListActions = MutableSharedFlow<UiAction.ResetList>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resetListActions: SharedFlow<UiAction.ResetList> = _resetListActions

    /** 会话同步中状态 */
    private val _syncingState = MutableStateFlow(false)
    val syncingState: StateFlow<Boolean> = _syncingState

    /** 最新的 id 缓存 */
    private val _latestMidState = MutableStateFlow<Long?>(null)
    val latestMidState: StateFlow<Long?> = _latestMidState

    /** 消息映射器 */
    private val messageMapper = P2PMessageMapper(
        repository,
        chatLinkId,
        CurrUidFunction(this),
        CurrNickFunction(this),
        FilterContextFunction(this)
    )

    private val localMessageLoader = P2PLocalMessageLoader(repository, chatLinkId, messageMapper)

    /** 消息同步器 */
    internal val syncManager = P2PSessionSyncManager(repository, chatLinkId)

    /**
     * Runs after the fields declared above it are set, so the collectors launched here find the
     * mapper, loader and sync manager in place.
     */
    init {
        observeTioData()
    }

    /**
     * Filled by reqPinMsg; an HTTP failure or an empty body sends an empty list.
     */
    internal val pinData = MutableSharedFlow<List<TioMsg>>(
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

    /**
     * anchorMid is passed both as the page anchor and as the target the screen should scroll to.
     */
    fun loadMessages(
        anchorMid: Long? = null,
        enableLastSeenTip: Boolean = true,
        openAroundAnchor: Boolean = false,
    ) {
        launchLocalReset(anchorMid, enableLastSeenTip, anchorMid, openAroundAnchor)
    }

    /**
     * Queries and caches the latest displayable mid first, then resets without a last-seen tip and
     * scrolls smoothly to that mid.
     */
    fun loadLatestMessages() {
        viewModelScope.launch(Dispatchers.IO) {
            val latestMid = updateLatestMidCache()
            launchLocalReset(null, false, latestMid, smoothTarget = true)
        }
    }

    fun refreshLatestMid() {
        viewModelScope.launch(Dispatchers.IO) {
            updateLatestMidCache()
        }
    }

    /**
     * A non-null argument sets allowEntryLatestReload for later SyncCompleted events; null leaves
     * it unchanged.
     */
    fun startMessageSync(shouldStartSync: Boolean? = null) {
        if (shouldStartSync != null) {
            this.allowEntryLatestReload = shouldStartSync
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Not connected yet: remember to sync once the handshake completes
            if (!TioIMClient.getInstance().isHandshake) {
                // The syncing state turns on even though no request is sent, so the screen already
                // shows the sync that is waiting for the handshake.
                pendingMessageSync = true
                updateSyncingState(true)
                return@launch
            }
            // A global sync covers this session; wait for it instead
            if (AllMessageSyncManager.isActive(1, chatLinkId)) {
                // The chat's own sync is dropped, along with the entry append, and the screen does
                // not show syncing for it.
                pendingMessageSync = false
                entryMessageSyncFinishPending = false
                pendingAllMessageSync = true
                updateSyncingState(false)
                return@launch
            }
            pendingMessageSync = false
            // The start runs under the same lock as response handling in handleFriendMsgSync, for
            // the reason given on messageSyncMutex.
            messageSyncMutex.withLock {
                val wasActive = syncManager.isMessageSyncActive()
                if (!wasActive) {
                    // Blocking happens before the requests go out, so realtime messages arriving
                    // during the sync are queued instead of rendered ahead of its pages. An
                    // already active sync keeps its existing block.
                    setRealtimeBlocked(true)
                }
                val events = syncManager.startMessageSync()
                // Only a sync that this call turned from inactive to active arms the append after
                // entry.
                if (!wasActive && syncManager.isMessageSyncActive()) {
                    entryMessageSyncFinishPending = true
                }
                // If nothing started and no events will unblock, the block set above is lifted,
                // replaying anything queued in between.
                if (events.isEmpty() && !wasActive && !syncManager.isMessageSyncActive()) {
                    setRealtimeBlocked(false)
                }
                // Any events from the start are applied in order, still under the lock.
                emitMessageSyncEvents(events)
            }
        }
    }

    /**
     * Reset with no anchor, no tip and no scroll target. An ENTRY_LATEST SyncCompleted that
     * brought data triggers it.
     */
    fun reloadLocalOnly() {
        launchLocalReset(null, false, null)
    }

    private fun launchLocalReset(
        anchorMid: Long?,
        enableLastSeenTip: Boolean,
        targetMid: Long?,
        openAroundAnchor: Boolean = false,
        smoothTarget: Boolean = false,
    ) {
        // A forward-guarded page belongs to the list being replaced, so it is dropped.
        pendingForwardGuardLoadMore = null
        // The version is bumped before the old job is cancelled, so a job already past its read
        // still finds itself stale at its second check.
        val version = localLoadVersion.incrementAndGet()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            emitLocalReset(anchorMid, enableLastSeenTip, targetMid, openAroundAnchor, version, smoothTarget)
        }
    }

    fun canJumpToReply(mid: Long): Boolean {
        return repository.canJumpToReply(chatLinkId, mid)
    }


    // ------------------------ (from P2PSessionViewModel.2.kt) ------------------------




    /**
     * 外部入口调用的加载接口
     */
    fun loadMore(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int = 20,
    ) {
        // The LoadMoreResult is discarded here; the screen receives only the Prepend or Append
        // emitted inside.
        viewModelScope.launch(Dispatchers.IO) {
            loadMoreInternal(mid, direction, count)
        }
    }

    /**
     * 首屏打开会话后，用首条消息的 mid 主动探测是否需要向上补拉历史。
     */
    fun preloadHistoryIfNeeded(firstMid: Long) {
        // firstMid is both anchor and page minimum, so the distance check compares it directly
        // with the earliest stored mid.
        viewModelScope.launch(Dispatchers.IO) {
            maybeStartHistorySync(MessageCurrentTableCrud.MsgDirection.BEFORE, firstMid, firstMid)
        }
    }

    /**
     * Returns where the next AFTER page would start (lastMid) and whether more rows exist;
     * appendLastSeenNewMessages loops on these two values.
     */
    private suspend fun loadMoreInternal(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int = 20,
        ignoreForwardGuard: Boolean = false,
    ): LoadMoreResult {
        val result = localMessageLoader.loadAround(mid, direction, count)
        // The history check runs before emitting and uses this page's lowest mid when the loader
        // gives one, else the anchor.
        maybeStartHistorySync(direction, mid, pageMinMid = result.pageMinMid)
        if (result.hasDbRows) {
            // When the sync manager's forward guard rejects the highest seq of a BEFORE page, the
            // page is not emitted. The request is stored and a history sync starts, and
            // hasMore=true with no lastMid is returned.
            if (shouldBlockBeforeLoadForForwardGuard(direction, result.pageMaxSeq, ignoreForwardGuard)) {
                pendingForwardGuardLoadMore = PendingForwardGuardLoadMore(mid, direction, count)
                emitMessageSyncEvents(syncManager.startHistorySync())
                return LoadMoreResult(lastMid = null, hasMore = true)
            }
            // 需要插入“上次看到”提示时，在 AFTER 方向的页面首条消息前插入一次
            val afterItems = ArrayList(result.list)
            // The flag is cleared right after inserting, so the tip appears only on the first
            // non-empty AFTER page after a reset that armed it.
            if (direction == MessageCurrentTableCrud.MsgDirection.AFTER && shouldInsertLastSeenTipInAfterPage && afterItems.isNotEmpty()) {
                val sentinel = MessageTransformUtils.buildLastSeenTip(afterItems.first())
                afterItems.add(0, sentinel)
                shouldInsertLastSeenTipInAfterPage = false
            }
            // noMore is false whenever rows were found, even if the loader reports hasMore false.
            emitEdge(direction, afterItems, noMore = false)
            return LoadMoreResult(lastMid = result.lastMid, hasMore = result.hasMore)
        } else {
            // No rows means that edge is reached; an empty page flagged noMore tells the screen to
            // stop paging that way.
            emitEdge(direction, emptyList(), noMore = true)
            return LoadMoreResult(lastMid = null, hasMore = false)
        }
    }

    private fun shouldBlockBeforeLoadForForwardGuard(
        direction: MessageCurrentTableCrud.MsgDirection,
        pageMaxSeq: Long?,
        ignoreForwardGuard: Boolean,
    ): Boolean {
        // The guard applies only to BEFORE pages and only when the caller has not asked to ignore
        // it.
        if (ignoreForwardGuard || direction != MessageCurrentTableCrud.MsgDirection.BEFORE) return false
        return syncManager.shouldBlockBeforeLoadForForwardGuard(pageMaxSeq)
    }

    private suspend fun consumePendingForwardGuardLoadMore() {
        // Cleared before reloading, so a second SyncStateChanged(false) cannot replay the same
        // page twice.
        val pending = pendingForwardGuardLoadMore ?: return
        pendingForwardGuardLoadMore = null
        loadMoreInternal(pending.mid, pending.direction, pending.count, ignoreForwardGuard = true)
    }

    private suspend fun maybeStartHistorySync(
        direction: MessageCurrentTableCrud.MsgDirection,
        anchorMid: Long,
        pageMinMid: Long?,
    ) {
        // Only BEFORE paging can trigger a history sync.
        if (direction != MessageCurrentTableCrud.MsgDirection.BEFORE) return
        // Once the sync manager knows there is no older history, nothing is requested.
        if (syncManager.hasNoMoreHistory()) return
        // A global sync covering this chat takes precedence; the flag records that this view model
        // deferred to it.
        if (AllMessageSyncManager.isActive(1, chatLinkId)) {
            pendingAllMessageSync = true
            return
        }
        // An empty store has no earliest mid, so no history sync starts from here.
        val localEarliestMid = repository.queryEarliestMid(chatLinkId) ?: return
        // 只有当前页已接近本地库最早的消息时才去补拉历史
        if ((pageMinMid ?: anchorMid) - localEarliestMid >= 200L) return
        val immediateEvents = syncManager.startHistorySync()
        emitMessageSyncEvents(immediateEvents)
    }

    // ------------------------ (from P2PSessionViewModel.3.kt) ------------------------

    fun sendImages(
        request: SendImageRequest,
        isUserOnline: Boolean,
        peerUid: String,
        userAvatarImage: String,
        onRendered: () -> Unit
    ) {
        // In every path startUpload runs exactly once: after the reply message, after the plain
        // image message, or in the catch after any failure. It arms the 60 s upload timeout for
        // request.cmid and calls onRendered.
        viewModelScope.launch {
            // Runs at most once, whichever path reaches it first
            var uploadStarted = false
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                startImageAudioUploadTimeout(request.cmid)
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                // The reply path returns early. If the helper returns null, the plain image
                // notification is built instead.
                request.replyTarget?.let { replyTarget ->
                    MsgBaseDataHelper.getInstance().getReplyImgVideoP2PMsg(
                        replyTarget,
                        request.images,
                        currUid(),
                        request.chatLinkId,
                        userAvatarImage,
                    )?.let {
                        emitSend(it)
                        startUpload()
                        return@launch
                    }
                }
                // The time string is empty when the peer is offline.
                val s = MsgBaseDataHelper.getInstance().getImageWxFriendChatNtf(
                    request.images,
                    request.chatLinkId,
                    2,
                    if (isUserOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    peerUid,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(s, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                LogUtils.e("P2PSessionViewModel.sendImages error", e)
                startUpload()
            }
        }
    }

    fun processUploadPhoto(
        imageMap: LinkedHashMap<String, UploadPhoto>,
        chatLinkId: String,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String
    ) {
        // Runs on the main-dispatcher viewModelScope, unlike processUploadFile and
        // processUploadVideo, which use IO.
        viewModelScope.launch {
            sendUploadedPhotos(imageMap, chatLinkId, isOnline, bizId, userAvatarImage)
        }
    }

    fun sendVideos(
        request: SendVideoRequest,
        isUserOnline: Boolean,
        peerUid: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {}
    ) {
        // Same flow as sendImages, but startUpload only calls onRendered; no upload timeout is
        // armed for videos.
        viewModelScope.launch {
            // Runs at most once, whichever path reaches it first
            var uploadStarted = false
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                request.replyTarget?.let { replyTarget ->
                    MsgBaseDataHelper.getInstance().getReplyImgVideoP2PMsg(
                        replyTarget,
                        request.videos,
                        currUid(),
                        request.chatLinkId,
                        userAvatarImage
                    )?.let {
                        emitSend(it)
                        startUpload()
                        return@launch
                    }
                }
                val s = MsgBaseDataHelper.getInstance().getVideoWxFriendChatNtf(
                    request.videos,
                    request.chatLinkId,
                    2,
                    if (isUserOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    peerUid,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(s, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                LogUtils.e("P2PSessionViewModel.sendVideos error", e)
                startUpload()
            }
        }
    }

    fun processUploadFile(
        requestData: UploadFile,
        chatLinkId: String,
        isUserOnline: Boolean,
        peerUid: String,
        userAvatarImage: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            sendUploadedFile(requestData, chatLinkId, isUserOnline, peerUid, userAvatarImage)
        }
    }

    // ------------------------ (from P2PSessionViewModel.4.kt) ------------------------

    /**
     * 发送文件
     */
    fun sendFile(
        request: SendFileRequest,
        isUserOnline: Boolean,
        peerUid: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {},
    ) {
        // Same flow as sendVideos, with the file helpers: no upload timeout, and onRendered runs
        // once on every path.
        viewModelScope.launch {
            var uploadStarted = false
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                // 当文件绑定了回复目标时，生成 P2P 引用文件消息。
                request.replyTarget?.let { replyTarget ->
                    val p2pMsg = MsgBaseDataHelper.getInstance().getReplyFileP2PMsg(
                        replyTarget,
                        request.uploadFile,
                        currUid(),
                        request.chatLinkId,
                        userAvatarImage
                    )
                    if (p2pMsg != null) {
                        emitSend(p2pMsg)
                        startUpload()
                        return@launch
                    }
                }
                // 生成普通文件通知消息，并包装成 P2PMsg 发送。
                val notification = MsgBaseDataHelper.getInstance().getFileWxFriendChatNtf(
                    request.uploadFile,
                    request.chatLinkId,
                    2,
                    if (isUserOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    peerUid,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(notification, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                LogUtils.e("P2PSessionViewModel.sendFile error", e)
                startUpload()
            }
        }
    }

    /**
     * 发送音频
     */
    /**
     * 发送音频消息：根据录音文件生成音频通知并写入会话。
     */
    fun sendAudio(
        request: SendAudioRequest,
        isUserOnline: Boolean,
        peerUid: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {},
    ) {
        // There is no separate reply path: the reply target is applied onto the audio notification
        // itself. startUpload arms the 60 s upload timeout and calls onRendered.
        viewModelScope.launch {
            var uploadStarted = false
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                startImageAudioUploadTimeout(request.cmid)
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                // request.cmid is given to the helper, so the placeholder and the upload timeout
                // use the same key.
                val notification = MsgBaseDataHelper.getInstance().getAudioWxFriendChatNtf(
                    request.cmid,
                    request.audioFile.absolutePath,
                    request.seconds,
                    request.chatLinkId,
                    2,
                    if (isUserOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    peerUid,
                    userAvatarImage,
                    currUid()
                )
                MsgBaseDataHelper.getInstance().applyReplyToP2PNtf(notification, request.replyTarget)
                val p2pMsg = P2PMsg(notification, currUid(), currNick(), request.chatLinkId)
                // startUpload is handed to the Send action as its onRendered callback, so it runs
                // when the collector invokes that callback, or from the catch if building or
                // emitting fails.
                emitSend(p2pMsg) {
                    startUpload()
                }
            } catch (e: Exception) {
                LogUtils.e("P2PSessionViewModel.sendAudio error", e)
                startUpload()
            }
        }
    }

    /**
     * 处理视频上传
     */
    /** 处理图片/视频批量上传 */
    fun processUploadVideo(
        videoMap: LinkedHashMap<String, UploadPhoto>,
        chatLinkId: String,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String,
    ) {
        // The whole map goes out as one notification on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            sendUploadedVideos(videoMap, chatLinkId, isOnline, bizId, userAvatarImage)
        }
    }

    /** 将历史消息转换为可展示的置顶消息列表 */
    fun buildPinMessages(list: List<WxFriendMsgResp.DataBean>): List<TioMsg> {
        // Conversion is delegated wholly to the mapper.
        return messageMapper.toPinMessages(list)
    }

    /** 发送文本消息，并跟踪 ack 超时状态 */
    fun sendTextMessage(msgText: String, replyTarget: TioMsg?, isUserOnline: Boolean, peerUid: String, userAvatarImage: String): Boolean {
        // A random UUID with dashes removed becomes the cmid that links the placeholder, the ack
        // timer and the later realtime notification.
        val cmid = UUID.randomUUID().toString().replace("-", "")
        val request = PendingTextRequest(
            cmid,
            msgText,
            replyTarget,
            isUserOnline,
            peerUid,
            userAvatarImage,
        )
        // Stored before sending so resendText and markTextSendTimeout can find it. It is removed
        // only when a notification with this cmid is rendered.
        pendingTextRequests[cmid] = request
        // Appends the bubble with progressFlag 1. Failures and timeouts rewrite it with 2.
        sendLocalTextPlaceholder(request, 1, append = true)
        // 发送前注册超时任务，若未收到回执则标记失败。
        startTextAckTimeout(cmid)
        // The repository is called directly on the caller's thread; its boolean result decides the
        // failure path and is returned.
        val sent = repository.sendTextMessage(
            chatLinkId,
            msgText,
            replyTarget?.id,
            cmid,
        )
        // On an immediate failure, the ack timer is cancelled and the bubble is marked failed at
        // once. The request stays stored so it can be resent.
        if (!sent) {
            sendTimeoutManager.cancel(cmid)
            sendLocalTextPlaceholder(request, 2)
        }
        return sent
    }

    /** 重发已经失败的文本消息 */
    fun resendText(cmid: String): Boolean {
        // Only cmids still in pendingTextRequests can be resent; one already seen on a
        // notification returns false.
        val request = pendingTextRequests[cmid] ?: return false
        // The existing bubble is updated in place (append=false) back to progressFlag 1.
        sendLocalTextPlaceholder(request, 1, append = false)
        // 每次重新发送都会重置 15 秒 ack 窗口，等待回执。
        sendTimeoutManager.restart(cmid, 15000L) {
            markTextSendTimeout(cmid)
        }
        val sent = repository.sendTextMessage(
            chatLinkId,
            request.text,
            request.replyTarget?.id,
            cmid,
        )
        if (!sent) {
            sendTimeoutManager.cancel(cmid)
            sendLocalTextPlaceholder(request, 2)
        }
        return sent
    }

    /** 启动文本消息 ack 超时定时器 */
    private fun startTextAckTimeout(cmid: String) {
        // Expiry after 15 s runs markTextSendTimeout unless the timer was cancelled first.
        sendTimeoutManager.start(cmid, 15000L) {
            markTextSendTimeout(cmid)
        }
    }

    /** 文本消息超时后将气泡状态改为发送失败，等待用户手动重试 */
    private fun markTextSendTimeout(cmid: String) {
        // A matching notification may have removed the request before the timer fired; then
        // nothing changes.
        if (!pendingTextRequests.containsKey(cmid)) return
        updateLocalPendingSendStatus(cmid, 2)
        _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "text ack timeout")))
    }

    /** 媒体消息发送后等待回执，超时则标记失败 */
    fun startMediaAckTimeout(cmid: String) {
        // Blank cmids and cmids already acknowledged start no timer.
        if (cmid.isBlank() || acknowledgedCmids.contains(cmid)) return
        // 图片/视频/语音/文件等媒体消息发出后进入 30 秒 ack 等待。
        sendTimeoutManager.start(cmid, 30000L) {
            // Rechecked on expiry because the notification can land during the 30 s window.
            if (acknowledgedCmids.contains(cmid)) return@start
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media ack timeout")))
        }
    }

    /** 图片/录音上传链路超时控制 */
    fun startImageAudioUploadTimeout(cmid: String) {
        if (cmid.isBlank()) return
        // There is no acknowledgement check on expiry: unless cancelImageAudioUploadTimeout runs
        // within 60 s, the bubble is marked failed.
        uploadTimeoutManager.start(cmid, 60000L) {
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media upload timeout")))
        }
    }

    /** 取消图片/录音上传的超时检测 */
    fun cancelImageAudioUploadTimeout(cmid: String) {
        uploadTimeoutManager.cancel(cmid)
    }

    // ------------------------ (from P2PSessionViewModel.5.kt) ------------------------


    private fun sendLocalTextPlaceholder(
        pendingBody: PendingTextRequest,
        progressFlag: Int,
        append: Boolean = false
    ) {
        // The notification is rebuilt from the stored request on each call. A resend therefore
        // shows the original text and reply, with the time string recomputed.
        val wx = MsgBaseDataHelper.getInstance().getTextWxFriendChatNtf(
            pendingBody.cmid,
            pendingBody.text,
            chatLinkId,
            2,
            if (pendingBody.isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
            pendingBody.bizId,
            pendingBody.userAvatarImage,
            currUid(),
        )
        wx.progressFlag = progressFlag
        MsgBaseDataHelper.getInstance().applyReplyToP2PNtf(wx, pendingBody.replyTarget)
        val msg = P2PMsg(wx, currUid(), currNick(), chatLinkId)
        // Remembered before emitting, so a list reset in between still merges the bubble.
        rememberLocalPendingMessage(msg)
        if (append) {
            // tryEmit drops the action if uiActions is full; the remembered copy is still merged
            // on the next reset.
            _uiActions.tryEmit(UiAction.Send(msg))
        } else {
            _uiActions.tryEmit(UiAction.Update(msg, pendingBody.cmid))
        }
    }

    fun updateLocalPendingSendStatus(cmid: String?, progressFlag: Int) {
        if (cmid.isNullOrBlank()) return
        // Mutates the remembered placeholder so later merges show the new flag; cmids that are not
        // remembered are ignored.
        localPendingMessages[cmid]?.progressFlag = progressFlag
    }

    private fun rememberLocalPendingMessage(msg: TioMsg) {
        val cmid = msg.cmid
        // Blank cmids, acknowledged cmids and progressFlag 0 are not tracked. A later call with
        // the same cmid replaces the earlier entry.
        if (cmid.isNullOrBlank() || acknowledgedCmids.contains(cmid) || msg.progressFlag == 0) {
            return
        }
        localPendingMessages[cmid] = msg
    }

    private fun forgetLocalPendingMessage(cmid: String?) {
        if (cmid.isNullOrBlank()) return
        localPendingMessages.remove(cmid)
    }

    /**
     * Appends the placeholders whose cmid is neither in the page nor acknowledged, ordered by send
     * time then cmid. Example: page cmids {a, b} with pending b and c gives the page plus [c];
     * pending c at 20 and d at 10 gives the page plus [d, c].
     */
    private fun mergeLocalPendingMessages(messages: List<TioMsg>): List<TioMsg> {
        if (localPendingMessages.isEmpty()) return messages
        val existing = messages.mapNotNull { it.cmid?.takeIf { cmid -> cmid.isNotBlank() } }.toHashSet()
        val pending = localPendingMessages.values
            .filter { msg ->
                val cmid = msg.cmid
                !cmid.isNullOrBlank() && !acknowledgedCmids.contains(cmid) && cmid !in existing
            }
            .sortedWith(compareBy<TioMsg> { it.sendTimeLong }.thenBy { it.cmid.orEmpty() })
        if (pending.isEmpty()) return messages
        return ArrayList<TioMsg>(messages.size + pending.size).apply {
            addAll(messages)
            addAll(pending)
        }
    }

    /**
     * Read from preferences on each call.
     */
    fun currUid() = TioDBPreferences.getCurrUid().toString()

    fun currNick() = HttpPreferences.getNickName().orEmpty()

    private fun observeTioData() {
        // Seven flows are collected in separate IO coroutines, so their work can interleave; each
        // collector is given this view model. They stop when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            AllMessageSyncManager.finishEvents.collect(AllSyncFinishCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.handshakeFlow.collect(HandshakeCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendChatFlow.collect(FriendChatNtfCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendMsgSyncFlow.collect(FriendMsgCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendSeqSyncFlow.collect(FriendSeqSyncCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendErrorFlow.collect(FriendErrorNtfCollector(this@P2PSessionViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.userOperFlow.collect(UserOperNtfCollector(this@P2PSessionViewModel))
        }
    }


    // ------------------------ (from P2PSessionViewModel.6.kt) ------------------------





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
        if (expectedVersion != localLoadVersion.get()) return
        val result = localMessageLoader.loadReset(anchorMid = anchorMid, openAroundAnchor = openAroundAnchor, pageSize = pageSize)
        if (expectedVersion != localLoadVersion.get()) return
        // The tip is armed only when enabled and the page has rows; the last row's id then becomes
        // lastSeenBottomMid.
        shouldInsertLastSeenTipInAfterPage = enableLastSeenTip && result.list.isNotEmpty()
        lastSeenBottomMid = if (shouldInsertLastSeenTipInAfterPage) {
            result.list.lastOrNull()?.id?.toLongOrNull()
        } else null
        // The cache is refreshed before the reset is published.
        updateLatestMidCache()
        // Local placeholders are appended, so unsent bubbles survive the reset.
        _resetListActions.emit(UiAction.ResetList(mergeLocalPendingMessages(result.list), targetMid, smoothTarget))
    }

    /**
     * Also returns the value, which loadLatestMessages uses as its scroll target.
     */
    private fun updateLatestMidCache(): Long? {
        val latest = queryLatestDisplayableMid()
        _latestMidState.value = latest
        return latest
    }

    private fun queryLatestDisplayableMid(): Long? {
        return localMessageLoader.queryLatestDisplayableMid(pageSize)
    }

    /**
     * Remembered as pending first. emit then suspends while uiActions is full rather than
     * dropping, unlike the tryEmit paths.
     */
    internal suspend fun emitSend(msg: TioMsg, onRendered: (() -> Unit)? = null) {
        rememberLocalPendingMessage(msg)
        _uiActions.emit(UiAction.Send(msg, onRendered))
    }

    internal suspend fun handleFriendMsgSync(resp: WxFriendMsgResp) {
        // hasData reflects the raw rows, while the visibleCount passed below is the mapped list's
        // size, which can differ.
        val syncHasData = resp.data?.isNotEmpty() == true
        val syncMessages = toP2PHistoryMessages(resp.data.orEmpty())
        // Lowest positive im_min_seq across the rows, or null when none is positive; for example,
        // 0, 120 and 95 give 95.
        val syncEffInSeq = resp.data?.asSequence()
            ?.map { it.im_min_seq }
            ?.filter { it > 0L }
            ?.minOrNull()
        // Rows are stored before any UI event, so a reset triggered by later events reads them.
        repository.insertOrReplaceInTx(chatLinkId, resp.data, currUid().toLong())
        updateLatestMidCache()
        // Pages answering a scroll-history request are not emitted as refreshes.
        if (!syncManager.isScrollHistoryReqId(resp.reqId)) {
            emitRefreshTioMessages(syncMessages)
        }
        emitReadUpdates(resp.data)
        // Holding messageSyncMutex keeps this from interleaving with a sync start.
        messageSyncMutex.withLock {
            val syncEvents = syncManager.handleMessageSyncResponse(
                lastPage = resp.lastPage,
                hasData = syncHasData,
                visibleCount = syncMessages.size,
                reqId = resp.reqId,
                responseMinSeq = syncEffInSeq
            )
            emitMessageSyncEvents(syncEvents)
            // After the page is handled, the timeout is re-armed or cancelled according to what is
            // still in flight.
            scheduleMessageSyncTimeoutIfNeeded()
        }
    }

    internal suspend fun handleFriendSeqSync(resp: WxFriendMsgResp) {
        // The same store-then-refresh path as a sync page, but it leaves sync state, the timeout
        // and realtime blocking untouched.
        repository.insertOrReplaceInTx(chatLinkId, resp.data, currUid().toLong())
        updateLatestMidCache()
        emitRefreshMessages(resp.data)
        emitReadUpdates(resp.data)
    }

    private suspend fun emitRefreshMessages(data: List<WxFriendMsgResp.DataBean>?) {
        if (data.isNullOrEmpty()) return
        emitRefreshTioMessages(toP2PHistoryMessages(data))
    }

    private suspend fun emitRefreshTioMessages(messages: List<TioMsg>) {
        if (messages.isEmpty()) return
        _uiActions.emit(UiAction.RefreshMessages(messages))
    }

    /**
     * Events are applied strictly in list order; each may emit, reload or drain the realtime queue
     * before the next one runs.
     */
    internal suspend fun emitMessageSyncEvents(events: List<P2PSessionSyncManager.MessageSyncEvent>) {
        events.forEach { event ->
            when (event) {
                is P2PSessionSyncManager.MessageSyncEvent.RealtimeBlockedChanged -> {
                    // Unblocking also stores and renders every queued realtime message before the
                    // next event.
                    setRealtimeBlocked(event.blocked)
                }

                is P2PSessionSyncManager.MessageSyncEvent.SyncCompleted -> {
                    // A reload happens only for an ENTRY_LATEST sync that brought data and only
                    // while reloads are allowed.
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
                    // When syncing stops, the timeout is cancelled, the one-time entry append
                    // runs, and any forward-guarded page is replayed. When syncing starts, the
                    // timeout is armed.
                    updateSyncingState(event.syncing)
                    _uiActions.emit(UiAction.SyncStateChanged(event.syncing))
                    if (!event.syncing) {
                        cancelMessageSyncTimeout()
                    } else {
                        scheduleMessageSyncTimeoutIfNeeded()
                    }
                    if (!event.syncing && entryMessageSyncFinishPending) {
                        entryMessageSyncFinishPending = false
                        finishEntryMessageSyncIfNeeded()
                    }
                    if (!event.syncing) {
                        consumePendingForwardGuardLoadMore()
                    }
                }

                else -> {}
            }
        }
    }

    // ------------------------ (from P2PSessionViewModel.7.kt) ------------------------
















    /**
     * 有同步进行中时，超时后强制结束该同步并下发同步事件
     */
    private fun scheduleMessageSyncTimeoutIfNeeded() {
        // Any of the three kinds in flight arms one shared timer; with none in flight the timer is
        // cancelled.
        val needTimeout = syncManager.isEntryLatestInFlight()
            || syncManager.isForwardSyncInFlight()
            || syncManager.isScrollHistoryInFlight()

        if (!needTimeout) {
            cancelMessageSyncTimeout()
            return
        }

        // Each call restarts the window, so the 8 s count starts from the latest start or
        // response, not the first.
        messageSyncTimeoutJob?.cancel()
        messageSyncTimeoutJob = viewModelScope.launch(Dispatchers.IO) {
            delay(MESSAGE_SYNC_TIMEOUT)

            // Only one kind is timed out per firing, checked in the order entry, forward, scroll
            // history. The emitted events can arm the timer again for a kind still pending.
            val events = if (syncManager.isEntryLatestInFlight()) {
                syncManager.timeoutEntryLatestSync()
            } else if (syncManager.isForwardSyncInFlight()) {
                syncManager.timeoutForwardSync()
            } else {
                syncManager.timeoutScrollHistorySync()
            }

            // Clears the field only if no newer timer has replaced this one.
            if (messageSyncTimeoutJob === this.coroutineContext[Job]) messageSyncTimeoutJob = null
            emitMessageSyncEvents(events)
        }
    }

    internal fun cancelMessageSyncTimeout() {
        messageSyncTimeoutJob?.cancel()
        messageSyncTimeoutJob = null
    }

    private suspend fun finishEntryMessageSyncIfNeeded() {
        appendLastSeenNewMessages()
    }

    private fun updateSyncingState(syncing: Boolean) {
        _syncingState.value = syncing
    }

    /**
     * 按需从上次看到的位置向 after 方向分页补拉新消息
     */
    private suspend fun appendLastSeenNewMessages() {
        // Pages forward from the last seen mid until lastMid stops growing or hasMore is false.
        // Example: anchor 100, the first page ends at 120 with hasMore true and the second at 140
        // with hasMore false, so two loads run, then the loop stops.
        val anchorMid = lastSeenBottomMid ?: return
        // A reset without the tip, or an AFTER page that already consumed it, leaves nothing to
        // append.
        if (!shouldInsertLastSeenTipInAfterPage) return

        var fromMid = anchorMid
        while (true) {
            val beforeMid = fromMid
            val result = loadMoreInternal(
                fromMid,
                MessageCurrentTableCrud.MsgDirection.AFTER
            )

            val newLastMid = result.lastMid
            // Stops when a load emits no page, or when lastMid does not move past the start, so
            // the loop cannot spin.
            if (newLastMid == null || newLastMid <= beforeMid) break
            fromMid = newLastMid
            if (!result.hasMore) break
        }

        // Disarmed so a later entry finish appends nothing.
        shouldInsertLastSeenTipInAfterPage = false
        lastSeenBottomMid = null
    }

    /**
     * 拦截消息
     */
    private suspend fun setRealtimeBlocked(blocked: Boolean) {
        // Blocking only sets the flag under the queue lock. Unblocking drains the queue first, and
        // the flag clears only when the queue is empty.
        if (blocked) {
            pendingRealtimeMutex.withLock {
                isRealtimeBlocked.set(true)
            }
        } else {
            flushPendingRealtimeMessages()
        }
    }

    /**
     * 处理实时消息
     */
    internal suspend fun handleFriendChatNtf(wxNtf: WxFriendChatNtf) {
        // The check and the enqueue share the lock with the flush, so a message is either queued
        // before the flag clears or handled directly after it.
        val shouldCache = pendingRealtimeMutex.withLock {
            if (isRealtimeBlocked.get()) {
                pendingRealtimeMessages.add(wxNtf)
                true
            } else {
                false
            }
        }
        if (shouldCache) return

        // Read before storing, so the anchor is the latest mid the screen knew before this
        // message.
        val appendAnchorMid = _latestMidState.value

        repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
        updateLatestMidCache()

        renderFriendRealtime(wxNtf, appendAnchorMid)
    }

    /**
     * 渲染实时消息
     */
    private suspend fun renderFriendRealtime(wxNtf: WxFriendChatNtf, appendAnchorMid: Long?) {
        val filterContext = buildP2PFilterContext()
        // Filtered messages were already stored by the caller; only their display is skipped.
        if (!MessageFilterUtils.shouldDisplayP2PRealtime(wxNtf, filterContext)) {
            return
        }

        messageMapper.applyFriendOverride(wxNtf)
        val msg = P2PMsg(wxNtf, currUid(), currNick(), chatLinkId)

        // Marked seen through the loader; the result is not used.
        msg.id?.takeIf { it.isNotEmpty() }?.let { markMessageSeen(it) }

        val receiptCmid = wxNtf.cmid
        // A non-empty cmid is handled as the notification for a bubble sent here. It is recorded
        // as acknowledged, its ack timer, text request and placeholder are dropped, and the bubble
        // with that cmid is updated in place.
        if (!receiptCmid.isNullOrEmpty()) {
            acknowledgedCmids.add(wxNtf.cmid)
            sendTimeoutManager.cancel(receiptCmid)
            pendingTextRequests.remove(wxNtf.cmid)
            forgetLocalPendingMessage(wxNtf.cmid)
            _uiActions.emit(UiAction.Update(msg, receiptCmid))
        } else {
            // Without a cmid the message is appended, with the latest mid from before it was
            // stored as the anchor.
            _uiActions.emit(UiAction.RealtimeMsg(msg, appendAnchorMid))
        }
    }


    // ------------------------ (from P2PSessionViewModel.8.kt) ------------------------

    // Drains queued realtime messages batch by batch; realtime delivery is unblocked once the queue is empty.
    private suspend fun flushPendingRealtimeMessages() {
        while (true) {
            // Each pass takes the whole queue under the lock; messages queued while a batch
            // renders wait for the next pass.
            val batch = pendingRealtimeMutex.withLock {
                if (pendingRealtimeMessages.isEmpty()) {
                    // The flag clears inside the same lock hold that finds the queue empty, so no
                    // message can be queued after that check and left behind.
                    isRealtimeBlocked.set(false)
                    return@withLock emptyList<WxFriendChatNtf>()
                }
                pendingRealtimeMessages.toList().also { pendingRealtimeMessages.clear() }
            }
            if (batch.isEmpty()) return

            // Duplicates by key keep the first occurrence, and the rest are sorted by seq, then by
            // numeric mid with a null mid first. Example: seq 5 mid 12, seq 3 mid 9, seq 5 mid 12
            // become seq 3, then seq 5.
            val deduppedBatch = batch.mapIndexed { index, msg ->
                realtimeDedupKey(msg, index) to msg
            }.distinctBy { entry -> entry.first }
                .map { entry -> entry.second }
                .sortedWith(compareBy<WxFriendChatNtf> { it.seq }.thenBy { it.mid?.toLongOrNull() })

            for (wxNtf in deduppedBatch) {
                val currentAnchor = _latestMidState.value
                repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
                updateLatestMidCache()
                renderFriendRealtime(wxNtf, currentAnchor)
            }
        }
    }

    private fun realtimeDedupKey(ntf: WxFriendChatNtf, fallbackIndex: Int): String {
        return when {
            // Keys by mid when it is non-empty and not "0", else by cmid, else by a positive seq.
            // Otherwise the batch index keeps unkeyed messages apart, so they are never merged.
            !ntf.mid.isNullOrEmpty() && ntf.mid != "0" -> "mid:${ntf.mid}"
            !ntf.cmid.isNullOrEmpty() -> "cmid:${ntf.cmid}"
            ntf.seq > 0L -> "seq:${ntf.seq}"
            else -> "fallback:$fallbackIndex"
        }
    }

    internal suspend fun handleFriendErrorNtf(ntf: WxFriendErrorNtf) {
        // NO_LINK becomes a not-friend message when the constructor's peerUid is non-empty.
        // Otherwise it becomes a generic error message, like every other code.
        when (ntf.code) {
            WxFriendErrorNtf.Code.NO_LINK -> {
                if (peerUid.isEmpty()) {
                    _uiActions.emit(UiAction.Send(TioErrorMsg(ntf)))
                } else {
                    _uiActions.emit(UiAction.Send(TioNotFriendMsg(ntf, peerUid)))
                }
            }

            else -> _uiActions.emit(UiAction.Send(TioErrorMsg(ntf)))
        }
    }

    internal suspend fun handleUserOperNtf(ntf: WxUserOperNtf) {
        // oper codes not listed here are ignored.
        when (val oper = ntf.oper) {
            // 29 writes pin flag 1 and 30 writes 0 for the mid in operbizdata. The screen then
            // refreshes pins and receives the oper with the mid, or an empty string if it is null.
            29, 30 -> {
                val isPin = oper == 29
                repository.updatePinByMid(chatLinkId, ntf.operbizdata, if (isPin) 1 else 0)
                _uiActions.emit(UiAction.RefreshPin)
                _uiActions.emit(UiAction.UpdatePinState(oper, ntf.operbizdata ?: ""))
            }

            // The content is replaced locally and on screen, then a message sync is started.
            26 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateContentByMid(chatLinkId, mid, ntf.c)
                    _uiActions.emit(UiAction.UpdateContent(mid, ntf.c))
                    startMessageSync()
                }
            }

            // Only the caption is updated, tagged with the "P2P" scene; no sync follows.
            27 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateCaptionByMid(chatLinkId, mid, ntf.cap)
                    _uiActions.emit(UiAction.UpdateCap(mid, ntf.cap, "P2P"))
                }
            }

            // Marks everything read on screen, then starts a message sync.
            7 -> {
                _uiActions.emit(UiAction.ReadAll)
                startMessageSync()
            }

            // Deletes every stored row of this chat, then reloads from the emptied store.
            8 -> {
                repository.deleteByChatlinkId(chatLinkId)
                updateLatestMidCache()
                loadMessages()
            }

            // Deletes one row, refreshes the latest mid and tells the screen to drop it by numeric
            // mid.
            9, 10 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.deleteByMid(chatLinkId, mid)
                    updateLatestMidCache()
                    _uiActions.emit(UiAction.Delete(mid.toLong()))
                }
            }
        }
    }

    private suspend fun emitEdge(
        direction: MessageCurrentTableCrud.MsgDirection,
        messages: List<TioMsg>,
        noMore: Boolean,
    ) {
        // Directions other than BEFORE and AFTER emit nothing.
        when (direction) {
            MessageCurrentTableCrud.MsgDirection.BEFORE -> {
                _uiActions.emit(UiAction.Prepend(messages, noMore))
            }

            MessageCurrentTableCrud.MsgDirection.AFTER -> {
                _uiActions.emit(UiAction.Append(messages, noMore))
            }

            else -> Unit
        }
    }

    private suspend fun emitReadUpdates(data: List<WxFriendMsgResp.DataBean>?) {
        // Emits one UpdateReadByMid for each row with readflag 1 and a numeric mid; other rows are
        // skipped.
        data.orEmpty().forEach {
            if (it.readflag == 1) {
                it.mid?.toLongOrNull()
                    ?.let { mid -> _uiActions.emit(UiAction.UpdateReadByMid(mid)) }
            }
        }
    }

    private fun toP2PHistoryMessages(beans: List<WxFriendMsgResp.DataBean>): List<TioMsg> {
        return messageMapper.toHistoryMessages(beans)
    }

    suspend fun refreshPeerProfile(uid: Int) {
        // A non-positive uid, or a null result from the mapper, emits nothing.
        if (uid <= 0) return
        val display = messageMapper.refreshPeerProfile(uid) ?: return
        _uiActions.emit(UiAction.RefreshPeerProfile(display))
    }

    internal fun buildP2PFilterContext(): MessageFilterUtils.P2PFilterContext {
        return MessageFilterUtils.P2PFilterContext(currUid(), true)
    }

    private suspend fun markMessageSeen(mid: String): Boolean {
        return localMessageLoader.markSeen(mid)
    }

    // ------------------------ (from P2PSessionViewModel.9.kt) ------------------------

    fun reqPinMsg(chatLinkId: String, PIN: String) {
        // The callback is not a coroutine, so the empty results go out with tryEmit, which drops
        // them if pinData is full.
        ReqP2PPinMsgRecord(chatLinkId, PIN).reqGroupPinMsgRecord(object : OKHttpHelper.ReqServerCallback {
            override fun onFailure(call: Call, e: Exception) {
                pinData.tryEmit(emptyList())
            }

            override fun onResponse(msgResponse: String?) {
                if (TextUtils.isEmpty(msgResponse)) {
                    pinData.tryEmit(emptyList())
                    return
                }
                // Parse the pinned messages off the main thread
                viewModelScope.launch(Dispatchers.IO) {
                    parsePinMessages(msgResponse!!)
                }
            }
        })
    }

    private fun describeMsgForSendLog(msg: TioMsg?): String {
        if (msg == null) return "null"
        // One-line summary used by describeUploadPhotosForSendLog for reply targets.
        return "${msg::class.java.simpleName}{id=${msg.id}, cmid=${msg.cmid}, type=${msg.msgType}, chatLinkId=${msg.chatLinkId}}"
    }

    private fun describeUploadPhotosForSendLog(map: LinkedHashMap<String, UploadPhoto>?): String {
        // Lists at most the first three photos, then " ..." if there are more. Example: five
        // entries give "size=5 | 0{...} | 1{...} | 2{...} ...".
        if (map.isNullOrEmpty()) return "empty"
        val sb = StringBuilder()
        sb.append("size=").append(map.size)
        map.values.take(3).forEachIndexed { index, photo ->
            sb.append(" | ")
            sb.append(index)
            sb.append("{cmid=").append(photo.cmid)
            sb.append(", fileName=").append(photo.fileName)
            sb.append(", filePath=").append(photo.filePath)
            sb.append(", realPath=").append(photo.realPath)
            sb.append(", wh=").append(photo.width).append("x").append(photo.height)
            sb.append(", reply=").append(describeMsgForSendLog(photo.replyTarget))
            sb.append("}")
        }
        if (map.size > 3) sb.append(" ...")
        return sb.toString()
    }

    override fun onCleared() {
        // Clears both timeout managers and the pending bookkeeping before calling super.
        sendTimeoutManager.clear()
        uploadTimeoutManager.clear()
        localPendingMessages.clear()
        acknowledgedCmids.clear()
        super.onCleared()
    }


    /** 单聊页 UI 动作。 */
    sealed class UiAction {
        /**
         * appendAnchorMid is the latest displayable mid from before this message was stored.
         */
        data class RealtimeMsg(val msg: TioMsg, val appendAnchorMid: Long?) : UiAction()
        data class Prepend(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Append(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Delete(val mid: Long) : UiAction()
        object ReadAll : UiAction()
        object CollapseInput : UiAction()

        /**
         * onRendered is an optional callback carried to the screen; sendAudio passes its upload
         * start through it.
         */
        data class Send(val msg: TioMsg, val onRendered: (() -> Unit)? = null) :
            UiAction()

        /**
         * cmid names the bubble to replace.
         */
        data class Update(
            val msg: TioMsg,
            val cmid: String
        ) : UiAction()

        data class UpdateCap(
            val mid: String,
            val cap: String?,
            val scene: String
        ) : UiAction()

        data class RefreshMessages(val messages: List<TioMsg>) : UiAction()

        data class UpdateSendStatus(val update: SendStatusUpdate) : UiAction()

        data class UpdateReadByMid(val mid: Long) : UiAction()

        data class SyncStateChanged(val syncing: Boolean) : UiAction()

        data class RefreshPeerProfile(val patch: PeerDisplayPatch) : UiAction()

        data class UpdateContent(
            val mid: String,
            val content: String?
        ) : UiAction()

        data class SyncCompleted(
            val isFirstPage: Boolean,
            val lastPage: Boolean,
            val hasData: Boolean,
            val mode: P2PSessionSyncManager.SyncMode
        ) : UiAction()

        data class UpdatePinState(
            val oper: Int,
            val operbizdata: String
        ) : UiAction()

        object RefreshPin : UiAction()
        /**
         * Sent only on resetListActions, never on uiActions.
         */
        data class ResetList(
            val messages: List<TioMsg>,
            val targetMid: Long? = null,
            val smoothTarget: Boolean = false,
        ) : UiAction()

    }

    data class PeerDisplayPatch(
        val uid: Int,
        val avatar: String,
        val displayName: String
    )

    /**
     * lastMid is null when no page was emitted, because there were no rows or the forward guard
     * held the page back.
     */
    private data class LoadMoreResult(
        val lastMid: Long?,
        val hasMore: Boolean
    )

    /**
     * bizId receives the peerUid argument that sendTextMessage was given.
     */
    private data class PendingTextRequest(
        val cmid: String,
        val text: String,
        val replyTarget: TioMsg?,
        val isOnline: Boolean,
        val bizId: String,
        val userAvatarImage: String
    )

    /**
     * Holds the arguments of a BEFORE request so it can be replayed once the sync stops.
     */
    internal data class PendingForwardGuardLoadMore(
        val mid: Long,
        val direction: MessageCurrentTableCrud.MsgDirection,
        val count: Int
    )

    // ------------------------ (from P2PSessionViewModel.10.kt) ------------------------
}
