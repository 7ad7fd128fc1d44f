package com.lanrafen.chat.feature.session.group.fragment

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate
import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.common.utils.MessageTransformUtils
import com.lanrafen.chat.feature.session.group.fragment.loader.GroupLocalMessageLoader
import com.lanrafen.chat.feature.session.group.fragment.mapper.GroupMessageMapper
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg
import com.lanrafen.chat.feature.session.group.fragment.repository.GroupMsgRepository
import com.lanrafen.chat.feature.session.group.sync.GroupSessionSyncManager
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.db.model.FriendListEntity
import com.nortanex.db.model.GroupMemberSyncEntity
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.TioHttpClient
import com.nortanex.httpclient.callback.TioCallback
import com.nortanex.httpclient.http.OKHttpHelper
import com.nortanex.httpclient.model.request.GroupInfoReq
import com.nortanex.httpclient.model.request.GroupToSignReq
import com.nortanex.httpclient.model.request.IsSignGroupReq
import com.nortanex.httpclient.model.response.GroupInfoResp
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.httpclient.preferences.PreferencesUtils
import com.nortanex.imclient.TioData
import com.nortanex.imclient.model.DeviceType
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf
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
import okhttp3.Request

/**
 * State of one group chat: local pages, sync with the server, realtime messages, sending, pins,
 * members, group info and sign-in. Mirrors the one-to-one [com.lanrafen.chat.feature.session.p2p.fragment.P2PSessionViewModel].
 */
class GroupSessionViewModel(
    private val repository: GroupMsgRepository,
    val chatLinkId: String,
    val groupId: String,
) : ViewModel() {

    companion object {
        /** The user's role in the open group: 1 owner, 3 manager, 2 member. */
        @JvmField
        var groupRole: Int = 2

        /** Type of the open group; "2" is a closed group. */
        @JvmField
        var groupType: String = "1"

        private const val MESSAGE_SYNC_TIMEOUT = 8_000L
        private const val GROUP_PIN_PATH = "/mytio/chat/groupMsgList.tio_x"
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
    internal var entryMessageSyncFinishPending = false
    private var allowEntryLatestReload = true
    private var lastSeenBottomMid: Long? = null
    internal var pendingMessageSync = false

    @Volatile
    var pendingAllMessageSync = false
    internal var pendingForwardGuardLoadMore: PendingForwardGuardLoadMore? = null
    private var shouldInsertLastSeenTipInAfterPage = false
    private val isRealtimeBlocked = AtomicBoolean(false)
    private val pendingRealtimeMessages: MutableList<WxGroupChatNtf> = ArrayList()
    private val pendingRealtimeMutex = Mutex()
    /**
     * A sync's start (requests sent, then its start events) and the handling of its answers run
     * one at a time: an answer handled in between finished the sync before the start events
     * blocked realtime again, with nothing left in flight to time out.
     */
    private val messageSyncMutex = Mutex()
    /** Senders whose messages are hidden (members removed with their messages). */
    private val hiddenSenderUids: MutableSet<Int> = Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())
    @Volatile
    private var groupInfo: GroupInfoResp? = null

    private val _uiActions = MutableSharedFlow<UiAction>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val uiActions: SharedFlow<UiAction> = _uiActions

    private val _resetListActions = MutableSharedFlow<UiAction.ResetList>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resetListActions: SharedFlow<UiAction.ResetList> = _resetListActions

    private val _syncingState = MutableStateFlow(false)
    val syncingState: StateFlow<Boolean> = _syncingState

    private val _latestMidState = MutableStateFlow<Long?>(null)
    val latestMidState: StateFlow<Long?> = _latestMidState

    /** Mid of the last message the user saw before new ones arrived (the "last seen" tip). */
    private val _lastSeenAnchorMidState = MutableStateFlow<Long?>(null)
    val lastSeenAnchorMidState: StateFlow<Long?> = _lastSeenAnchorMidState

    private val messageMapper = GroupMessageMapper(
        repository,
        chatLinkId,
        groupId,
        { currUid() },
        { currNick() },
        { buildGroupHistoryFilterContext() }
    )

    private val localMessageLoader = GroupLocalMessageLoader(repository, chatLinkId, messageMapper)

    internal val syncManager = GroupSessionSyncManager(repository, chatLinkId, groupId)

    internal val pinData = MutableSharedFlow<List<TioMsg>>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    val pinDataView: SharedFlow<List<TioMsg>> = pinData

    init {
        observeTioData()
    }

    private fun observeTioData() {
        viewModelScope.launch(Dispatchers.IO) {
            AllMessageSyncManager.finishEvents.collect { event ->
                if (event.chatMode != 2 || event.chatLinkId != chatLinkId) return@collect
                val deferred = pendingAllMessageSync
                pendingAllMessageSync = false
                if (deferred) {
                    reloadLocalOnly()
                    startMessageSync()
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.handshakeFlow.collect {
                val syncDue = pendingMessageSync
                cancelMessageSyncTimeout()
                entryMessageSyncFinishPending = false
                pendingForwardGuardLoadMore = null
                emitMessageSyncEvents(syncManager.resetSyncStatus("handshake", !syncDue))
                startMessageSync()
                startMemberSync()
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.groupChatFlow.collect { ntf -> if (ntf.chatlinkid == chatLinkId) handleGroupChatNtf(ntf) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.groupMsgSyncFlow.collect { resp ->
                if (resp.chatlinkid != chatLinkId) return@collect
                if (AllMessageSyncManager.isActive(2, chatLinkId)) return@collect
                handleGroupMsgSync(resp)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.groupSeqSyncFlow.collect { resp -> if (resp.chatlinkid == chatLinkId) handleGroupSeqSync(resp) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.groupMemberSyncFlow.collect { resp -> if (resp.groupId == groupId) handleGroupMemberSync(resp) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.groupOperFlow.collect { ntf -> if (ntf.chatlinkid == chatLinkId) handleGroupOper(ntf) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendErrorFlow.collect { ntf -> if (ntf.chatlinkid == chatLinkId) handleFriendErrorNtf(ntf) }
        }
        viewModelScope.launch(Dispatchers.IO) {
            TioData.userOperFlow.collect { ntf -> if (ntf.chatlinkid == chatLinkId) handleUserOper(ntf) }
        }
    }

    // ------------------------ group type, info, members, sign-in ------------------------

    fun initializeGroupType(type: String) {
        groupType = type
    }


    fun isManagerOrPrivilegeInGroup(): Boolean {
        return groupRole == 1 || groupRole == 3 || PreferencesUtils.getString("cur_user_role", "2") == "3"
    }

    fun buildGroupHistoryFilterContext(): MessageFilterUtils.GroupHistoryFilterContext {
        return MessageFilterUtils.GroupHistoryFilterContext(
            currUid = currUid(),
            isManagerOrPrivilege = isManagerOrPrivilegeInGroup(),
            addMemberNotice = HttpPreferences.getAddMemberNotice(chatLinkId),
            removeMemberNotice = HttpPreferences.getRemoveMemberNotice(chatLinkId),
            muteMemberNotice = HttpPreferences.getMuteMemberNotice(chatLinkId),
            msgBackNotice = HttpPreferences.getMsgBackNotice(chatLinkId),
            // the senders that group/kicked names were removed together with their messages
            removeMemberDeleteMsg = 1,
            hiddenSenderUids = HashSet(hiddenSenderUids),
        )
    }

    /** Loads the group and the user's membership, then hands them to the screen. */
    fun requestGroupExtraInfo() {
        GroupInfoReq("1", groupId).get(object : TioCallback<GroupInfoResp>() {
            override fun onTioSuccess(resp: GroupInfoResp?) {
                val group = resp?.group ?: return
                groupInfo = resp
                groupRole = resp.groupuser?.grouprole ?: 2
                group.groupType?.takeIf { it.isNotEmpty() }?.let { groupType = it }
                if (group.groupsign == 1) {
                    refreshSignState()
                }
                _uiActions.tryEmit(UiAction.GroupInfoLoaded(GroupInfoUiModel(group, resp.groupuser)))
                removeKickedMembersMessages()
            }

            override fun onTioError(msg: String?) {
                LogUtils.e("GroupSessionViewModel.requestGroupExtraInfo", msg)
            }
        })
    }

    fun startMemberSync() {
        syncManager.startMemberSync()
    }

    internal suspend fun handleGroupMemberSync(resp: WxGroupMemberSyncResp) {
        repository.insertOrReplaceGroupMembers(resp.data, currUid().toLong())
        messageMapper.updateMemberCache(resp.data)
        val patches = messageMapper.buildMemberDisplayPatches(resp.data)
        if (patches.isNotEmpty()) {
            _uiActions.emit(UiAction.RefreshMembers(patches))
        }
        syncManager.handleMemberSyncResponse(resp.lastPage)
    }

    /** Whether the user has signed in today (server check); false until known. */
    @Volatile
    private var signed = false

    /** Whether the user has already signed in to the group today (as last checked). */
    fun isSign(): Boolean = signed

    /** The server answers the check successfully only when the user has signed in today. */
    private fun refreshSignState() {
        IsSignGroupReq(groupId).get(object : TioCallback<com.nortanex.httpclient.model.response.LoginResp>() {
            override fun onTioSuccess(resp: com.nortanex.httpclient.model.response.LoginResp?) {
                signed = true
            }

            override fun onTioError(msg: String?) {
                signed = false
            }
        })
    }

    fun groupSignReq() {
        GroupToSignReq(groupId).get(object : TioCallback<String>() {
            override fun onTioSuccess(data: String?) {
                signed = true
                _uiActions.tryEmit(UiAction.SignInSuccess)
            }

            override fun onTioError(msg: String?) {
                _uiActions.tryEmit(UiAction.SignInError(msg.orEmpty()))
            }
        })
    }

    fun currUid() = TioDBPreferences.getCurrUid().toString()

    fun currNick() = HttpPreferences.getNickName().orEmpty()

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
            if (AllMessageSyncManager.isActive(2, chatLinkId)) {
                pendingMessageSync = false
                entryMessageSyncFinishPending = false
                pendingAllMessageSync = true
                updateSyncingState(false)
                return@launch
            }
            pendingMessageSync = false
            messageSyncMutex.withLock {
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

    private suspend fun loadMoreInternal(
        mid: Long,
        direction: MessageCurrentTableCrud.MsgDirection,
        count: Int = 20,
        ignoreForwardGuard: Boolean = false,
    ): LoadMoreResult {
        val result = localMessageLoader.loadAround(mid, direction, count)
        // Runs before the row check, so an empty page can still trigger a sync.
        maybeStartHistorySync(direction, mid, pageMinMid = result.pageMinMid)
        if (result.hasDbRows) {
            // A blocked BEFORE load is parked, a history sync is started, and null lastMid with
            // hasMore=true is returned, so the caller doesn't advance. The replay skips this
            // guard.
            if (shouldBlockBeforeLoadForForwardGuard(direction, result.pageMaxSeq, ignoreForwardGuard)) {
                pendingForwardGuardLoadMore = PendingForwardGuardLoadMore(mid, direction, count)
                emitMessageSyncEvents(syncManager.startHistorySync())
                return LoadMoreResult(lastMid = null, hasMore = true)
            }
            // 需要插入“上次看到”提示时，在 AFTER 方向的页面首条消息前插入一次
            val afterItems = ArrayList(result.list)
            if (direction == MessageCurrentTableCrud.MsgDirection.AFTER && shouldInsertLastSeenTipInAfterPage && afterItems.isNotEmpty()) {
                val sentinel = MessageTransformUtils.buildLastSeenTip(afterItems.first())
                afterItems.add(0, sentinel)
                // Cleared so the tip is inserted only once.
                shouldInsertLastSeenTipInAfterPage = false
            }
            emitEdge(direction, afterItems, noMore = false)
            return LoadMoreResult(lastMid = result.lastMid, hasMore = result.hasMore)
        } else {
            emitEdge(direction, emptyList(), noMore = true)
            return LoadMoreResult(lastMid = null, hasMore = false)
        }
    }

    private fun shouldBlockBeforeLoadForForwardGuard(
        direction: MessageCurrentTableCrud.MsgDirection,
        pageMaxSeq: Long?,
        ignoreForwardGuard: Boolean,
    ): Boolean {
        if (ignoreForwardGuard || direction != MessageCurrentTableCrud.MsgDirection.BEFORE) return false
        return syncManager.shouldBlockBeforeLoadForForwardGuard(pageMaxSeq)
    }

    private suspend fun consumePendingForwardGuardLoadMore() {
        val pending = pendingForwardGuardLoadMore ?: return
        // Cleared before replaying so a second consume can't run the same request twice.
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
        // While an all-message sync runs for this chat, the history sync is only flagged and not
        // started here.
        if (AllMessageSyncManager.isActive(2, chatLinkId)) {
            pendingAllMessageSync = true
            return
        }
        // With no local messages there is no earliest mid to compare against, so no sync starts.
        val localEarliestMid = repository.queryEarliestMid(chatLinkId) ?: return
        // 只有当前页已接近本地库最早的消息时才去补拉历史
        if ((pageMinMid ?: anchorMid) - localEarliestMid >= 200L) return
        val immediateEvents = syncManager.startHistorySync()
        emitMessageSyncEvents(immediateEvents)
    }

    /** 重发已经失败的文本消息 */
    fun resendText(cmid: String): Boolean {
        // Only cmids created by sendTextMessage can be resent. Unknown ones return false with no
        // UI change.
        val request = pendingTextRequests[cmid] ?: return false
        // append = false updates the existing bubble instead of adding a second one.
        sendLocalTextPlaceholder(request, 1, append = false)
        // 每次重新发送都会重置 15 秒 ack 窗口，等待回执。
        sendTimeoutManager.restart(cmid, 15000L) {
            markTextSendTimeout(cmid)
        }
        val sent = repository.sendTextMessage(
            chatLinkId,
            request.text,
            request.ait,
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
        sendTimeoutManager.start(cmid, 15000L) {
            markTextSendTimeout(cmid)
        }
    }

    /** 文本消息超时后将气泡状态改为发送失败，等待用户手动重试 */
    private fun markTextSendTimeout(cmid: String) {
        // A timer firing for a cmid not in the map changes nothing.
        if (!pendingTextRequests.containsKey(cmid)) return
        updateLocalPendingSendStatus(cmid, 2)
        _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "text ack timeout")))
    }

    /** 媒体消息发送后等待回执，超时则标记失败 */
    fun startMediaAckTimeout(cmid: String) {
        // Blank or already acknowledged cmids never get a timer.
        if (cmid.isBlank() || acknowledgedCmids.contains(cmid)) return
        // 图片/视频/语音/文件等媒体消息发出后进入 30 秒 ack 等待。
        sendTimeoutManager.start(cmid, 30000L) {
            // Checked again on expiry, because the ack may arrive during the 30 s wait.
            if (acknowledgedCmids.contains(cmid)) return@start
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media ack timeout")))
        }
    }

    /** 图片/录音上传链路超时控制 */
    fun startImageAudioUploadTimeout(cmid: String) {
        if (cmid.isBlank()) return
        // This uses a separate manager from the ack timers, so an upload timeout and an ack
        // timeout for the same cmid can both be pending.
        uploadTimeoutManager.start(cmid, 60000L) {
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media upload timeout")))
        }
    }

    /** 取消图片/录音上传的超时检测 */
    fun cancelImageAudioUploadTimeout(cmid: String) {
        uploadTimeoutManager.cancel(cmid)
    }

    fun updateLocalPendingSendStatus(cmid: String?, progressFlag: Int) {
        if (cmid.isNullOrBlank()) return
        // Changes the stored message in place, so the next merge shows the new status. Unknown
        // cmids are ignored.
        localPendingMessages[cmid]?.progressFlag = progressFlag
    }

    private fun rememberLocalPendingMessage(msg: TioMsg) {
        val cmid = msg.cmid
        // Blank cmids, confirmed cmids and a progressFlag of 0 are not tracked.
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
     * Appends pending messages whose cmid is not already in the list, after all loaded ones. For
     * example, loaded [a, b] with pending {b, c} gives [a, b, c].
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
        // Drops the page if another load bumped the version while loadReset was suspended.
        if (expectedVersion != localLoadVersion.get()) return
        // The last-seen tip needs a non-empty page. Its anchor is the page's bottom id, or null if
        // that id is not numeric.
        shouldInsertLastSeenTipInAfterPage = enableLastSeenTip && result.list.isNotEmpty()
        lastSeenBottomMid = if (shouldInsertLastSeenTipInAfterPage) {
            result.list.lastOrNull()?.id?.toLongOrNull()
        } else null
        updateLatestMidCache()
        // Locally pending messages are merged into the reset list so they are not lost.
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

    internal suspend fun emitSend(msg: TioMsg, onRendered: (() -> Unit)? = null) {
        rememberLocalPendingMessage(msg)
        _uiActions.emit(UiAction.Send(msg, onRendered))
    }

    private suspend fun emitRefreshTioMessages(messages: List<TioMsg>) {
        if (messages.isEmpty()) return
        _uiActions.emit(UiAction.RefreshMessages(messages))
    }

    internal suspend fun emitMessageSyncEvents(events: List<GroupSessionSyncManager.MessageSyncEvent>) {
        events.forEach { event ->
            when (event) {
                is GroupSessionSyncManager.MessageSyncEvent.RealtimeBlockedChanged -> {
                    setRealtimeBlocked(event.blocked)
                }

                is GroupSessionSyncManager.MessageSyncEvent.SyncCompleted -> {
                    // A reload happens only after an ENTRY_LATEST sync that returned data, and
                    // only while allowEntryLatestReload is set. It runs before SyncCompleted is
                    // emitted.
                    if (
                        event.mode == GroupSessionSyncManager.SyncMode.ENTRY_LATEST &&
                        event.hasData &&
                        allowEntryLatestReload
                    ) {
                        reloadLocalOnly()
                    }
                    _uiActions.emit(
                        UiAction.SyncCompleted(
                            isLastPageSync = event.isLastPageSync,
                            isFirstPage = event.isFirstPage,
                            lastPage = event.lastPage,
                            hasData = event.hasData,
                            mode = event.mode
                        )
                    )
                }

                is GroupSessionSyncManager.MessageSyncEvent.SyncStateChanged -> {
                    updateSyncingState(event.syncing)
                    _uiActions.emit(UiAction.SyncStateChanged(event.syncing))
                    // The timeout is cancelled when syncing stops and re-armed when it starts.
                    if (!event.syncing) {
                        cancelMessageSyncTimeout()
                    } else {
                        scheduleMessageSyncTimeoutIfNeeded()
                    }
                    // The flag is cleared before finishing, so the entry finish runs once per
                    // pending request.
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

    /**
     * 有同步进行中时，超时后强制结束该同步并下发同步事件
     */
    private fun scheduleMessageSyncTimeoutIfNeeded() {
        val needTimeout = syncManager.isEntryLatestInFlight()
            || syncManager.isForwardSyncInFlight()
            || syncManager.isScrollHistoryInFlight()

        // With nothing in flight there is nothing to time out, so a stale timer is dropped
        // instead.
        if (!needTimeout) {
            cancelMessageSyncTimeout()
            return
        }

        // Any earlier timer is cancelled so at most one timeout is pending at a time.
        messageSyncTimeoutJob?.cancel()
        messageSyncTimeoutJob = viewModelScope.launch(Dispatchers.IO) {
            delay(MESSAGE_SYNC_TIMEOUT)

            // Only one sync is timed out per timer, checked in this order: entry latest, then
            // forward, then scroll history.
            val events = if (syncManager.isEntryLatestInFlight()) {
                syncManager.timeoutEntryLatestSync()
            } else if (syncManager.isForwardSyncInFlight()) {
                syncManager.timeoutForwardSync()
            } else {
                syncManager.timeoutScrollHistorySync()
            }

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
        val anchorMid = lastSeenBottomMid ?: return
        if (!shouldInsertLastSeenTipInAfterPage) return

        var fromMid = anchorMid
        while (true) {
            val beforeMid = fromMid
            val result = loadMoreInternal(
                fromMid,
                MessageCurrentTableCrud.MsgDirection.AFTER
            )

            val newLastMid = result.lastMid
            // Stops when a page adds no newer mid, so an empty or non-advancing page cannot loop
            // forever.
            if (newLastMid == null || newLastMid <= beforeMid) break
            fromMid = newLastMid
            if (!result.hasMore) break
        }

        // Cleared after paging so the last-seen catch-up runs once per entry, even when it ended
        // early.
        shouldInsertLastSeenTipInAfterPage = false
        lastSeenBottomMid = null
    }

    /**
     * 拦截消息
     */
    private suspend fun setRealtimeBlocked(blocked: Boolean) {
        if (blocked) {
            pendingRealtimeMutex.withLock {
                isRealtimeBlocked.set(true)
            }
        } else {
            flushPendingRealtimeMessages()
        }
    }

    // Drains queued realtime messages batch by batch; realtime delivery is unblocked once the queue is empty.
    private suspend fun flushPendingRealtimeMessages() {
        // The loop repeats because more messages can be queued while a batch is stored and
        // rendered. The blocked flag is cleared inside the same lock as the emptiness check, so it
        // goes false only once the queue has been seen empty.
        while (true) {
            val batch = pendingRealtimeMutex.withLock {
                if (pendingRealtimeMessages.isEmpty()) {
                    isRealtimeBlocked.set(false)
                    return@withLock emptyList<WxGroupChatNtf>()
                }
                pendingRealtimeMessages.toList().also { pendingRealtimeMessages.clear() }
            }
            if (batch.isEmpty()) return

            // The first message for each key wins. Survivors are ordered by seq, then by numeric
            // mid. A null or non-numeric mid sorts before numeric ones with the same seq.
            val deduppedBatch = batch.mapIndexed { index, msg ->
                realtimeDedupKey(msg, index) to msg
            }.distinctBy { entry -> entry.first }
                .map { entry -> entry.second }
                .sortedWith(compareBy<WxGroupChatNtf> { it.seq }.thenBy { it.mid })

            for (wxNtf in deduppedBatch) {
                // The anchor is read before this message is inserted and the cache is refreshed,
                // so rendering compares against the latest mid from before this message.
                val currentAnchor = _latestMidState.value
                repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
                updateLatestMidCache()
                renderGroupRealtime(wxNtf, currentAnchor)
            }
        }
    }

    /**
     * Keys are tried in order: mid, unless it is missing or 0, then cmid, then a positive seq. For
     * example, mid 0 with cmid "abc" gives "cmid:abc". Messages with none of these get their
     * batch index, so they never collapse into each other.
     */
    private fun realtimeDedupKey(ntf: WxGroupChatNtf, fallbackIndex: Int): String {
        return when {
            ntf.mid != null && ntf.mid != 0L -> "mid:${ntf.mid}"
            !ntf.cmid.isNullOrEmpty() -> "cmid:${ntf.cmid}"
            ntf.seq > 0L -> "seq:${ntf.seq}"
            else -> "fallback:$fallbackIndex"
        }
    }

    private suspend fun emitEdge(
        direction: MessageCurrentTableCrud.MsgDirection,
        messages: List<TioMsg>,
        noMore: Boolean,
    ) {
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

    private suspend fun markMessageSeen(mid: String): Boolean {
        return localMessageLoader.markSeen(mid)
    }

    /**
     * Timers and pending state are released before the base cleanup runs.
     */
    override fun onCleared() {
        sendTimeoutManager.clear()
        uploadTimeoutManager.clear()
        localPendingMessages.clear()
        acknowledgedCmids.clear()
        super.onCleared()
    }

    /**
     * 处理实时消息
     */
    internal suspend fun handleGroupChatNtf(wxNtf: WxGroupChatNtf) {
        // The check and the add share the lock that setRealtimeBlocked takes, so a message
        // arriving while blocking is switched on is either cached or handled, never lost between
        // the two.
        val shouldCache = pendingRealtimeMutex.withLock {
            if (isRealtimeBlocked.get()) {
                pendingRealtimeMessages.add(wxNtf)
                true
            } else {
                false
            }
        }
        if (shouldCache) return

        // Captured before the insert and updateLatestMidCache, so the anchor is the newest mid
        // before this message, not this message's own mid.
        val appendAnchorMid = _latestMidState.value

        repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
        updateLatestMidCache()

        renderGroupRealtime(wxNtf, appendAnchorMid)
    }

    /**
     * 渲染实时消息
     */
    private suspend fun renderGroupRealtime(wxNtf: WxGroupChatNtf, appendAnchorMid: Long?) {
        if (wxNtf.f.toString() == currUid()) {
            ownCl = wxNtf.cl
        }
        MessageFilterUtils.detectMuteStateChange(wxNtf)?.let { _uiActions.emit(UiAction.UpdateMuteState(it)) }
        if (MessageFilterUtils.shouldRefreshGroupInfo(wxNtf)) {
            requestGroupExtraInfo()
        }
        val filterContext = buildGroupHistoryFilterContext()
        // Filtered messages stay stored in the repository and only skip rendering.
        if (!MessageFilterUtils.shouldDisplayGroupRealtime(wxNtf, filterContext)) {
            return
        }

        messageMapper.applyMemberOverride(wxNtf)
        val msg = GroupMsg(wxNtf, currUid(), currNick())

        msg.id?.takeIf { it.isNotEmpty() }?.let { markMessageSeen(it) }

        // A cmid marks the server's echo of a message sent here, so the pending local copy is
        // replaced in place rather than appended again.
        val receiptCmid = wxNtf.cmid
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

    internal suspend fun handleGroupMsgSync(resp: WxGroupMsgResp) {
        // hasData reflects the raw response, while messageCount counts converted messages, so the
        // two can disagree.
        val syncHasData = resp.data?.isNotEmpty() == true
        val syncMessages = toGroupHistoryMessages(resp.data)
        // Smallest positive im_min_seq in the batch; zero and negative values are ignored. For
        // seqs [0, 12, 7] this gives 7, and it is null when data is null, empty or has no positive
        // seq.
        val syncEffInSeq = resp.data?.asSequence()
            ?.map { it.im_min_seq }
            ?.filter { it > 0L }
            ?.minOrNull()
        // Persisted before updateLatestMidCache so the cached latest mid includes this batch.
        repository.insertOrReplaceInTx(chatLinkId, resp.data, false, currUid().toLong())
        updateLatestMidCache()
        // Responses to scroll-history requests are stored but not pushed as refreshes.
        if (!syncManager.isScrollHistoryReqId(resp.reqId)) {
            emitRefreshTioMessages(syncMessages)
        }
        messageSyncMutex.withLock {
            val syncEvents = syncManager.handleMessageSyncResponse(
                lastPage = resp.lastPage,
                hasData = syncHasData,
                visibleCount = syncMessages.size,
                reqId = resp.reqId,
                responseMinSeq = syncEffInSeq
            )
            emitMessageSyncEvents(syncEvents)
            scheduleMessageSyncTimeoutIfNeeded()
        }
    }

    /**
     * Unlike message sync, this always emits refreshes and produces no sync-manager events.
     */
    internal suspend fun handleGroupSeqSync(resp: WxGroupMsgResp) {
        repository.insertOrReplaceInTx(chatLinkId, resp.data, false, currUid().toLong())
        updateLatestMidCache()
        emitRefreshMessages(resp.data)
    }

    private suspend fun emitRefreshMessages(data: List<WxGroupMsgResp.DataBean>?) {
        if (data.isNullOrEmpty()) return
        emitRefreshTioMessages(toGroupHistoryMessages(data))
    }



    // ------------------------ sending ------------------------

    /** The user's chat level in this group, taken from the user's latest own message. */
    @Volatile
    private var ownCl: Int = 0

    fun currentCl(): Int = ownCl

    fun sendImages(request: SendImageRequest, userAvatarImage: String, currUid: String, onRendered: () -> Unit) {
        val helper = MsgBaseDataHelper.getInstance()
        sendWithReply("sendImages", request.cmid, onRendered, {
            request.replyTarget?.let {
                helper.getReplyImgVideoGroupMsg(it, request.images, currUid, request.chatLinkId, userAvatarImage, ownCl)
            }
        }) { helper.getImageWxGroupChatNtf(request.images, request.chatLinkId, userAvatarImage, currUid) }
    }

    fun sendVideos(request: SendVideoRequest, userAvatarImage: String, currUid: String, onRendered: () -> Unit) {
        val helper = MsgBaseDataHelper.getInstance()
        sendWithReply("sendVideos", null, onRendered, {
            request.replyTarget?.let {
                helper.getReplyImgVideoGroupMsg(it, request.videos, currUid, request.chatLinkId, userAvatarImage, ownCl)
            }
        }) { helper.getVideoWxGroupChatNtf(request.videos, request.chatLinkId, userAvatarImage, currUid) }
    }

    fun sendFile(request: SendFileRequest, userAvatarImage: String, currUid: String, onRendered: () -> Unit) {
        val helper = MsgBaseDataHelper.getInstance()
        sendWithReply("sendFile", null, onRendered, {
            request.replyTarget?.let {
                helper.getReplyFileGroupMsg(it, request.uploadFile, currUid, request.chatLinkId, userAvatarImage, ownCl)
            }
        }) { helper.getFileWxGroupChatNtf(request.uploadFile, request.chatLinkId, userAvatarImage, currUid) }
    }

    /**
     * Shows a reply message (when [reply] builds one) or else the plain notice from [build], then
     * starts the upload once: also when building fails. [uploadTimeoutCmid] arms the upload timeout.
     */
    private fun sendWithReply(
        name: String,
        uploadTimeoutCmid: String?,
        onRendered: () -> Unit,
        reply: () -> TioMsg?,
        build: () -> WxGroupChatNtf
    ) {
        viewModelScope.launch {
            var started = false
            fun startUpload() {
                if (started) return
                started = true
                uploadTimeoutCmid?.let { startImageAudioUploadTimeout(it) }
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                emitSend(reply() ?: GroupMsg(build().apply { d = DeviceType.ANDROID.value }, currUid(), currNick()))
                startUpload()
            } catch (e: Exception) {
                LogUtils.e("GroupSessionViewModel.$name error", e)
                startUpload()
            }
        }
    }

    fun sendAudio(request: SendAudioRequest, userAvatarImage: String, currUid: String, onRendered: () -> Unit) {
        viewModelScope.launch {
            var started = false
            fun startUpload() {
                if (started) return
                started = true
                startImageAudioUploadTimeout(request.cmid)
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                val ntf = MsgBaseDataHelper.getInstance().getAudioWxGroupChatNtf(
                    request.cmid, request.audioFile.absolutePath, request.seconds, request.chatLinkId, userAvatarImage, currUid
                )
                ntf.d = DeviceType.ANDROID.value
                emitSend(GroupMsg(ntf, currUid(), currNick())) {
                    startUpload()
                }
            } catch (e: Exception) {
                LogUtils.e("GroupSessionViewModel.sendAudio error", e)
                startUpload()
            }
        }
    }

    /** Sends an audio message with the current avatar and user; the caller starts the upload, as SendAudioStartUpload does. */
    fun sendAudio(request: SendAudioRequest) {
        sendAudio(request, PreferencesUtils.getString("user_Avatar_image", "USER_AVATAR_IMAGE"), currUid()) {}
    }

    fun processUploadFile(uploadFile: UploadFile, chatLinkId: String, userAvatarImage: String, currUid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            sendUploadedFile(uploadFile, chatLinkId, userAvatarImage, currUid)
        }
    }

    /** Sends a text (with @mentions in ait) and watches for its echo. */
    fun sendTextMessage(text: String, ait: String, replyTarget: TioMsg?, userAvatarImage: String): Boolean {
        val cmid = UUID.randomUUID().toString().replace("-", "")
        val request = PendingTextRequest(cmid, text, ait, replyTarget, userAvatarImage)
        pendingTextRequests[cmid] = request
        sendLocalTextPlaceholder(request, 1, append = true)
        startTextAckTimeout(cmid)
        val sent = repository.sendTextMessage(chatLinkId, text, ait, replyTarget?.id, cmid)
        if (!sent) {
            sendTimeoutManager.cancel(cmid)
            sendLocalTextPlaceholder(request, 2)
        }
        return sent
    }

    private fun sendLocalTextPlaceholder(request: PendingTextRequest, progressFlag: Int, append: Boolean = false) {
        val ntf = MsgBaseDataHelper.getInstance().getTextWxGroupChatNtf(
            request.cmid, request.text, chatLinkId, request.userAvatarImage, currUid(), ownCl
        )
        ntf.progressFlag = progressFlag
        ntf.d = DeviceType.ANDROID.value
        MsgBaseDataHelper.getInstance().applyReplyToGroupNtf(ntf, request.replyTarget, ownCl)
        val msg = GroupMsg(ntf, currUid(), currNick())
        rememberLocalPendingMessage(msg)
        if (append) {
            _uiActions.tryEmit(UiAction.Send(msg))
        } else {
            _uiActions.tryEmit(UiAction.Update(msg, request.cmid))
        }
    }

    // ------------------------ incoming ------------------------

    private fun toGroupHistoryMessages(beans: List<WxGroupMsgResp.DataBean>?): List<TioMsg> {
        return messageMapper.toHistoryMessages(beans)
    }

    internal suspend fun handleFriendErrorNtf(ntf: WxFriendErrorNtf) {
        val cmid = ntf.cmid
        if (cmid.isNullOrEmpty()) return
        sendTimeoutManager.cancel(cmid)
        updateLocalPendingSendStatus(cmid, 2)
        _uiActions.emit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, ntf.msg ?: "send refused")))
        // a list loaded before the send and shown after it (it comes on the reset flow) lost the row
        reloadLocalOnly()
    }

    /**
     * Operations on the group's messages and members by others, with the oper codes of
     * WxGroupOperNtfSync (the message's mid in bizdata): 30 edit, 31 caption, 32/33 pin/unpin,
     * 9/10 delete; 1 the group dissolved and 5 the user out of it close the group's pages.
     */
    internal suspend fun handleGroupOper(ntf: WxGroupOperNtf) {
        when (val oper = ntf.oper) {
            32, 33 -> {
                repository.updatePinByMid(chatLinkId, ntf.bizdata, if (oper == 32) 1 else 0)
                _uiActions.emit(UiAction.RefreshPin)
                _uiActions.emit(UiAction.UpdatePinState(oper, ntf.bizdata ?: ""))
            }

            30 -> {
                val mid = ntf.bizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateContentByMid(chatLinkId, mid, ntf.c)
                    _uiActions.emit(UiAction.UpdateContent(mid, ntf.c))
                }
            }

            31 -> {
                val mid = ntf.bizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateCaptionByMid(chatLinkId, mid, ntf.cap)
                    _uiActions.emit(UiAction.UpdateCap(mid, ntf.cap, "GROUP"))
                }
            }

            9, 10 -> {
                val mid = ntf.bizdata
                if (!mid.isNullOrEmpty()) {
                    repository.deleteByMid(mid)
                    updateLatestMidCache()
                    _uiActions.emit(UiAction.Delete(mid.toLong()))
                }
            }

            1, 5 -> _uiActions.emit(UiAction.FinishSession(true))

            else -> requestGroupExtraInfo()
        }
    }

    /** The user's own operations on this group from another device. */
    internal suspend fun handleUserOper(ntf: WxUserOperNtf) {
        when (ntf.oper) {
            7 -> _uiActions.emit(UiAction.ReadAll)
            8 -> {
                repository.deleteByChatlinkId(chatLinkId)
                updateLatestMidCache()
                loadMessages()
            }

            9, 10 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.deleteByMid(mid)
                    updateLatestMidCache()
                    _uiActions.emit(UiAction.Delete(mid.toLong()))
                }
            }
        }
    }

    /** Drops the messages of members who were removed together with their messages. */
    fun removeKickedMembersMessages() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getGroupKicked(groupId, null).collect { resp ->
                val uids = resp?.data?.map { it.uid }?.toSet().orEmpty()
                if (uids.isNotEmpty() && hiddenSenderUids.addAll(uids)) {
                    _uiActions.emit(UiAction.RemoveGroupMessagesBySenderUids(uids))
                    // a list loaded before and shown after the removal (it comes on the reset flow) still has them
                    reloadLocalOnly()
                }
            }
        }
    }

    // ------------------------ pins ------------------------

    fun buildPinMessages(list: List<WxGroupMsgResp.DataBean>): List<TioMsg> {
        return messageMapper.toHistoryMessages(list)
    }

    /** Asks for the group's pinned messages (the same form request as one-to-one pins). */
    fun reqPinMsg(chatLinkId: String, pin: String) {
        val params = LinkedHashMap<String, String>()
        params["uid"] = ""
        params["chatlinkid"] = chatLinkId
        params["pin"] = pin
        params["p_is_android"] = "1"
        val request: Request = OKHttpHelper.getInstance()
            .buildSecureFormRequest(TioHttpClient.getBaseUrl(), GROUP_PIN_PATH, "PATCH", params)
        OKHttpHelper.getInstance().reqServer(request, object : OKHttpHelper.ReqServerCallback {
            override fun onFailure(call: Call, e: Exception) {
                pinData.tryEmit(emptyList())
            }

            override fun onResponse(msgResponse: String?) {
                if (TextUtils.isEmpty(msgResponse)) {
                    pinData.tryEmit(emptyList())
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    applyPinMessagesResponse(msgResponse!!)
                }
            }
        })
    }

    /** Scrolls to the message the user last saw, when there is one. */
    fun jumpToLastSeenAnchor() {
        val anchor = _lastSeenAnchorMidState.value ?: lastSeenBottomMid ?: return
        loadMessages(anchor, false, true)
        _lastSeenAnchorMidState.value = null
    }

    // ------------------------ types ------------------------

    sealed class UiAction {
        data class RealtimeMsg(val msg: TioMsg, val appendAnchorMid: Long?) : UiAction()
        data class Prepend(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Append(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Delete(val mid: Long) : UiAction()
        object ReadAll : UiAction()
        object CollapseInput : UiAction()
        data class Send(val msg: TioMsg, val onRendered: (() -> Unit)? = null) : UiAction()
        data class Update(val msg: TioMsg, val cmid: String) : UiAction()
        data class UpdateCap(val mid: String, val cap: String?, val scene: String) : UiAction()
        data class RefreshMessages(val messages: List<TioMsg>) : UiAction()
        data class UpdateSendStatus(val update: SendStatusUpdate) : UiAction()
        data class SyncStateChanged(val syncing: Boolean) : UiAction()
        data class UpdateContent(val mid: String, val content: String?) : UiAction()
        data class SyncCompleted(
            val isLastPageSync: Boolean,
            val isFirstPage: Boolean,
            val lastPage: Boolean,
            val hasData: Boolean,
            val mode: GroupSessionSyncManager.SyncMode
        ) : UiAction()
        data class UpdatePinState(val oper: Int, val bizdata: String) : UiAction()
        object RefreshPin : UiAction()
        data class UpdateMuteState(val flag: Int) : UiAction()
        data class RefreshMembers(val patches: Map<Int, GroupMemberDisplayPatch>) : UiAction()
        data class ResetList(val messages: List<TioMsg>, val targetMid: Long?, val smoothTarget: Boolean = false) : UiAction()
        data class RemoveGroupMessagesBySenderUids(val uids: Set<Int>) : UiAction()
        data class GroupInfoLoaded(val data: GroupInfoUiModel) : UiAction()
        object SignInSuccess : UiAction()
        data class SignInError(val msg: String) : UiAction()
        data class FinishSession(val closeGroupPages: Boolean) : UiAction()
    }

    data class GroupInfoUiModel(val group: GroupInfoResp.Group, val groupUser: GroupInfoResp.GroupUser?)

    data class GroupMemberDisplayPatch(
        val uid: Int,
        val member: GroupMemberSyncEntity?,
        val friend: FriendListEntity?,
    )

    private data class LoadMoreResult(val lastMid: Long?, val hasMore: Boolean)

    private data class PendingTextRequest(
        val cmid: String,
        val text: String,
        val ait: String,
        val replyTarget: TioMsg?,
        val userAvatarImage: String,
    )

    internal data class PendingForwardGuardLoadMore(
        val mid: Long,
        val direction: MessageCurrentTableCrud.MsgDirection,
        val count: Int,
    )
}
