/*
 * Holds the state for a one-to-one chat screen and turns server notifications into UiAction events
 * on a shared flow. Queued realtime chat notifications are drained under a mutex, deduplicated,
 * ordered by seq and mid, stored through the repository and rendered against the latest mid
 * anchor. User-operation notices update the stored pin, content, caption or deletion state before
 * emitting the matching action, and some also start a message sync or a reload. Paging results go
 * to prepend or append by direction, and read flags are emitted one mid at a time.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import com.lanrafen.chat.feature.session.common.adapter.msg.TioErrorMsg
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.msg.TioNotFriendMsg
import com.lanrafen.chat.feature.session.common.utils.MessageFilterUtils
import com.lanrafen.chat.feature.session.p2p.fragment.loader.P2PLocalMessageLoader
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxUserOperNtf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean

class P2PSessionViewModel : ViewModel() {
    private val repository: P2PMsgRepository
    internal val chatLinkId: String
    private val peerUid: String
    private val _uiActions: MutableSharedFlow<UiAction>
    private val _latestMidState: MutableStateFlow<Long>
    /**
     * Cleared in flushPendingRealtimeMessages only while pendingRealtimeMutex is held and only
     * after the queue is found empty.
     */
    private val isRealtimeBlocked = AtomicBoolean(false)
    private val pendingRealtimeMessages = mutableListOf<WxFriendChatNtf>()
    private val pendingRealtimeMutex = Mutex()
    private val messageMapper: P2PMessageMapper
    private val localMessageLoader: P2PLocalMessageLoader
    val pinDataView: SharedFlow<List<TioMsg>>

    // Drains queued realtime messages batch by batch; realtime delivery is unblocked once the queue is empty.
    private suspend fun flushPendingRealtimeMessages() {
        // Loops because more messages can be queued while a batch is rendering. Each pass
        // snapshots and clears the list under the lock, so inserting and rendering run outside it.
        while (true) {
            val batch = pendingRealtimeMutex.withLock {
                if (pendingRealtimeMessages.isEmpty()) {
                    isRealtimeBlocked.set(false)
                    return@withLock emptyList<WxFriendChatNtf>()
                }
                pendingRealtimeMessages.toList().also { pendingRealtimeMessages.clear() }
            }
            // An empty batch means the queue was already empty and the blocked flag has just been
            // cleared.
            if (batch.isEmpty()) return

            // distinctBy keeps the first message for each key. The sort orders by seq, then by mid
            // as a number, so mid "9" sorts before "12" at equal seq. A null or non-numeric mid
            // sorts first.
            val deduppedBatch = batch.mapIndexed { index, msg ->
                realtimeDedupKey(msg, index) to msg
            }.distinctBy { entry -> entry.first }
                .map { entry -> entry.second }
                .sortedWith(compareBy<WxFriendChatNtf> { it.seq }.thenBy { it.mid?.toLongOrNull() })

            for (wxNtf in deduppedBatch) {
                // The anchor is read before the insert and the cache update, so rendering compares
                // against the mid that was latest before this message.
                val currentAnchor = _latestMidState.value
                repository.insertOrReplaceSingle(wxNtf, currUid().toLong())
                updateLatestMidCache()
                renderFriendRealtime(wxNtf, currentAnchor)
            }
        }
    }

    /**
     * Keys are tried in order: mid, then cmid, then a positive seq. A mid of "0" counts as absent,
     * so mid "0" with cmid "abc" gives "cmid:abc". Messages with none of these get their own batch
     * index, so they are never merged.
     */
    private fun realtimeDedupKey(ntf: WxFriendChatNtf, fallbackIndex: Int): String {
        return when {
            !ntf.mid.isNullOrEmpty() && ntf.mid != "0" -> "mid:${ntf.mid}"
            !ntf.cmid.isNullOrEmpty() -> "cmid:${ntf.cmid}"
            ntf.seq > 0L -> "seq:${ntf.seq}"
            else -> "fallback:$fallbackIndex"
        }
    }

    internal suspend fun handleFriendErrorNtf(ntf: WxFriendErrorNtf) {
        when (ntf.code) {
            WxFriendErrorNtf.Code.NO_LINK -> {
                // With a known peer, NO_LINK becomes a not-friend message that carries peerUid.
                // With an empty peerUid it falls back to the generic error message.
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
        when (val oper = ntf.oper) {
            // 29 stores pin flag 1 and 30 stores 0. A null operbizdata is passed to the repository
            // as is but emitted as an empty string.
            29, 30 -> {
                val isPin = oper == 29
                repository.updatePinByMid(chatLinkId, ntf.operbizdata, if (isPin) 1 else 0)
                _uiActions.emit(UiAction.RefreshPin)
                _uiActions.emit(UiAction.UpdatePinState(oper, ntf.operbizdata ?: ""))
            }

            // A content edit is stored, emitted and followed by a sync. A caption edit (27) is not
            // synced. A null or empty mid is ignored.
            26 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateContentByMid(chatLinkId, mid, ntf.c)
                    _uiActions.emit(UiAction.UpdateContent(mid, ntf.c))
                    startMessageSync()
                }
            }

            27 -> {
                val mid = ntf.operbizdata
                if (!mid.isNullOrEmpty()) {
                    repository.updateCaptionByMid(chatLinkId, mid, ntf.cap)
                    _uiActions.emit(UiAction.UpdateCap(mid, ntf.cap, "P2P"))
                }
            }

            7 -> {
                _uiActions.emit(UiAction.ReadAll)
                startMessageSync()
            }

            // Clears every stored message for this chat link, recomputes the latest mid, then
            // reloads.
            8 -> {
                repository.deleteByChatlinkId(chatLinkId)
                updateLatestMidCache()
                loadMessages()
            }

            // The mid is parsed with toLong for the Delete action, so it is expected to be numeric
            // here.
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

    /**
     * A null list counts as empty. Only beans with readflag 1 and a mid that parses as a Long
     * produce an action, one each.
     */
    private suspend fun emitReadUpdates(data: List<WxFriendMsgResp.DataBean>?) {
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
        // A non-positive uid, or a null display from the mapper, emits nothing.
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
}
