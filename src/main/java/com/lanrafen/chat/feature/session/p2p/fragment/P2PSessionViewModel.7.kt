/*
 * View model for a one-to-one chat session that joins server sync, realtime notifications and
 * pending sends into one stream of UI actions. A realtime notification goes through
 * handleFriendChatNtf: while blocking is on it is queued under a mutex; otherwise it is stored,
 * the latest-mid cache is refreshed, and it is filtered, mapped and emitted. A notification
 * carrying a cmid closes out a pending send instead of appending a new message. One timeout job
 * covers whichever sync syncManager has in flight, and an entry sync can end by paging forward
 * from lastSeenBottomMid.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.feature.session.p2p.sync.P2PSessionSyncManager
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class P2PSessionViewModel : ViewModel() {

    companion object {
        // 消息同步器 timeout 时间（ms）
        private const val MESSAGE_SYNC_TIMEOUT = 8_000L
    }

    private val repository = P2PMsgRepository()
    /**
     * Reads P2PSessionPayload.currParams once, when the view model is constructed, so later
     * changes to those params do not reach this instance.
     */
    internal val chatLinkId = P2PSessionParamBuilder(P2PSessionPayload.currParams).build()
    /**
     * With no replay or buffer, emit suspends until current collectors take the action, and an
     * action emitted while nothing collects is dropped.
     */
    private val _uiActions = MutableSharedFlow<UiAction>()

    /** 会话同步中状态 */
    private val _syncingState = MutableStateFlow(false)

    /** 最新的 id 缓存 */
    private val _latestMidState = MutableStateFlow(0L)

    /** 待确认的文本请求 */
    private val pendingTextRequests = ConcurrentHashMap<String, PendingTextRequest>()

    /** 已被服务器确认的 cmid */
    private val acknowledgedCmids = ConcurrentHashMap.newKeySet<String>()

    /** 发送超时管理器 */
    private val sendTimeoutManager = PendingSendTimeoutManager(viewModelScope)

    /** 实时消息是否被拦截 */
    private val isRealtimeBlocked = AtomicBoolean(false)

    /** 拦截期间缓存的实时消息 */
    private val pendingRealtimeMessages = mutableListOf<WxFriendChatNtf>()

    /** 实时消息缓存锁 */
    private val pendingRealtimeMutex = Mutex()

    /** 消息映射器 */
    private val messageMapper = P2PMessageMapper()

    /** 消息同步器 */
    internal val syncManager = P2PSessionSyncManager()

    /** 消息同步器 timeout job */
    private var messageSyncTimeoutJob: Job? = null

    /** 上次看到的底部消息 mid */
    private var lastSeenBottomMid: Long? = null

    /** 是否需要在 after 方向的分页中插入上次看到的提示 */
    private var shouldInsertLastSeenTipInAfterPage = false

    /**
     * 有同步进行中时，超时后强制结束该同步并下发同步事件
     */
    private fun scheduleMessageSyncTimeoutIfNeeded() {
        // Any one of the three in-flight syncs needs a timer; when none is running, a leftover
        // timer is cancelled instead.
        val needTimeout = syncManager.isEntryLatestInFlight()
            || syncManager.isForwardSyncInFlight()
            || syncManager.isScrollHistoryInFlight()

        if (!needTimeout) {
            cancelMessageSyncTimeout()
            return
        }

        // Only one timer runs at a time, so rescheduling restarts the full 8-second window.
        messageSyncTimeoutJob?.cancel()
        messageSyncTimeoutJob = viewModelScope.launch(Dispatchers.IO) {
            delay(MESSAGE_SYNC_TIMEOUT)

            // Fixed priority: entry-latest first, then forward, and scroll-history in every other
            // case.
            val events = if (syncManager.isEntryLatestInFlight()) {
                syncManager.timeoutEntryLatestSync()
            } else if (syncManager.isForwardSyncInFlight()) {
                syncManager.timeoutForwardSync()
            } else {
                syncManager.timeoutScrollHistorySync()
            }

            // The field is cleared only if it still holds this job, so a newer timer scheduled
            // meanwhile stays referenced.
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
        // Both an anchor and the flag are needed; if either is missing, nothing is loaded and the
        // state is left as it is.
        val anchorMid = lastSeenBottomMid ?: return
        if (!shouldInsertLastSeenTipInAfterPage) return

        var fromMid = anchorMid
        // Example: anchor 100, a page ending at 150 with hasMore true, so the next page starts at
        // 150. Paging stops on a null last mid, on one not past the previous start (which prevents
        // looping forever), or when hasMore is false.
        while (true) {
            val beforeMid = fromMid
            val result = loadMoreInternal(
                fromMid,
                MessageCurrentTableCrud.MsgDirection.AFTER
            )

            val newLastMid = result.lastMid
            if (newLastMid == null || newLastMid <= beforeMid) break
            fromMid = newLastMid
            if (!result.hasMore) break
        }

        // Resetting both makes the forward paging run once per anchor.
        shouldInsertLastSeenTipInAfterPage = false
        lastSeenBottomMid = null
    }

    /**
     * 拦截消息
     */
    private suspend fun setRealtimeBlocked(blocked: Boolean) {
        if (blocked) {
            // The flag is set under the same lock that handleFriendChatNtf uses to check it, so no
            // notification is checked and queued halfway through a change.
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
        // The check and the enqueue share one lock, so each notification is either cached or
        // processed now.
        val shouldCache = pendingRealtimeMutex.withLock {
            if (isRealtimeBlocked.get()) {
                pendingRealtimeMessages.add(wxNtf)
                true
            } else {
                false
            }
        }
        if (shouldCache) return

        // Captured before the insert updates the cache, so it is the newest mid before this
        // message and marks where the UI appends.
        val appendAnchorMid = _latestMidState.value

        // The notification is stored even if the filter below hides it from display.
        repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
        updateLatestMidCache()

        renderFriendRealtime(wxNtf, appendAnchorMid)
    }

    /**
     * 渲染实时消息
     */
    private suspend fun renderFriendRealtime(wxNtf: WxFriendChatNtf, appendAnchorMid: Long?) {
        val filterContext = buildP2PFilterContext()
        if (!MessageFilterUtils.shouldDisplayP2PRealtime(wxNtf, filterContext)) {
            return
        }

        messageMapper.applyFriendOverride(wxNtf)
        val msg = P2PMsg(wxNtf, currUid(), currNick(), chatLinkId)

        msg.id?.takeIf { it.isNotEmpty() }?.let { markMessageSeen(it) }

        val receiptCmid = wxNtf.cmid
        // A cmid marks the server echo of a local send: it is recorded as acknowledged, its
        // timeout and pending entries are dropped, and the pending bubble with that cmid is
        // updated in place.
        if (!receiptCmid.isNullOrEmpty()) {
            acknowledgedCmids.add(wxNtf.cmid)
            sendTimeoutManager.cancel(receiptCmid)
            pendingTextRequests.remove(wxNtf.cmid)
            forgetLocalPendingMessage(wxNtf.cmid)
            _uiActions.emit(UiAction.Update(msg, receiptCmid))
        } else {
            _uiActions.emit(UiAction.RealtimeMsg(msg, appendAnchorMid))
        }
    }

}
