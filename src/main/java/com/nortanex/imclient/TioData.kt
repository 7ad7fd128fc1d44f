/*
 * Fans payloads out to listeners: each post function launches a coroutine on one shared IO scope
 * that emits a single payload into its own MutableSharedFlow, and listeners collect the matching
 * read-only SharedFlow. The flows keep no replay. A collector sees only payloads emitted after it
 * subscribes, and with no collector an emit returns at once and the payload is lost. Flows that
 * share a payload type are still kept apart, so a collector of one never sees what was posted to
 * another.
 */
package com.nortanex.imclient

import com.nortanex.imclient.model.body.wx.WxFriendChatNtf
import com.nortanex.imclient.model.body.wx.WxFriendErrorNtf
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupChatNtf
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp
import com.nortanex.imclient.model.body.wx.WxGroupOperNtf
import com.nortanex.imclient.model.body.wx.WxHandshakeResp
import com.nortanex.imclient.model.body.wx.WxUserOperNtf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Being an object, the scope and every flow are process-wide singletons, so all posters and
 * collectors meet on the same instances.
 */
internal object TioData {
    /**
     * Nothing here ever cancels this scope, so launched emits outlive the caller of post. A
     * coroutine parked on a full buffer stays parked until some collector drains it.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    // 消息
    val _friendMsgFlow = MutableSharedFlow<WxFriendMsgResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    /**
     * Collectors read this view, which cannot emit, so posting goes through the post functions
     * below.
     */
    val friendMsgFlow: SharedFlow<WxFriendMsgResp> = _friendMsgFlow.asSharedFlow()
    /**
     * This flow, the one above and the next one all carry the same payload type. Which flow a
     * response lands in depends only on which post function the caller picks.
     */
    val _friendMsgSyncFlow = MutableSharedFlow<WxFriendMsgResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val friendMsgSyncFlow: SharedFlow<WxFriendMsgResp> = _friendMsgSyncFlow.asSharedFlow()
    val _friendSeqSyncFlow = MutableSharedFlow<WxFriendMsgResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val friendSeqSyncFlow: SharedFlow<WxFriendMsgResp> = _friendSeqSyncFlow.asSharedFlow()
    /**
     * Example with a capacity of 20 and one stalled collector: the first 20 undelivered posts fill
     * the buffer, the 21st coroutine parks, and later ones wait behind it.
     */
    val _friendChatFlow = MutableSharedFlow<WxFriendChatNtf>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val friendChatFlow: SharedFlow<WxFriendChatNtf> = _friendChatFlow.asSharedFlow()
    /**
     * The error flow buffers only 5, so its sixth undelivered error already parks its posting
     * coroutine rather than being dropped.
     */
    val _friendErrorFlow = MutableSharedFlow<WxFriendErrorNtf>(extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.SUSPEND)
    val friendErrorFlow: SharedFlow<WxFriendErrorNtf> = _friendErrorFlow.asSharedFlow()
    val _groupChatFlow = MutableSharedFlow<WxGroupChatNtf>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val groupChatFlow: SharedFlow<WxGroupChatNtf> = _groupChatFlow.asSharedFlow()
    val _groupMsgSyncFlow = MutableSharedFlow<WxGroupMsgResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val groupMsgSyncFlow: SharedFlow<WxGroupMsgResp> = _groupMsgSyncFlow.asSharedFlow()
    val _groupSeqSyncFlow = MutableSharedFlow<WxGroupMsgResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val groupSeqSyncFlow: SharedFlow<WxGroupMsgResp> = _groupSeqSyncFlow.asSharedFlow()
    val _groupMemberSyncFlow = MutableSharedFlow<WxGroupMemberSyncResp>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val groupMemberSyncFlow: SharedFlow<WxGroupMemberSyncResp> = _groupMemberSyncFlow.asSharedFlow()
    val _groupOperFlow = MutableSharedFlow<WxGroupOperNtf>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val groupOperFlow: SharedFlow<WxGroupOperNtf> = _groupOperFlow.asSharedFlow()

    /**
     * The handshake flow buffers 10 before emitters park.
     */
    val _handshakeFlow = MutableSharedFlow<WxHandshakeResp>(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.SUSPEND)
    val handshakeFlow: SharedFlow<WxHandshakeResp> = _handshakeFlow.asSharedFlow()

    val _userOperFlow = MutableSharedFlow<WxUserOperNtf>(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.SUSPEND)
    val userOperFlow: SharedFlow<WxUserOperNtf> = _userOperFlow.asSharedFlow()

    // 消息
    fun postFriendMsg(resp: WxFriendMsgResp) {
        // SUSPEND overflow loses nothing while collectors exist: a full buffer parks this
        // coroutine, not the caller. Each post starts its coroutine undispatched, so posts
        // reach collectors in the order posted.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _friendMsgFlow.emit(resp) }
    }

    /**
     * Like every post function, this returns without waiting for delivery, so the caller cannot
     * tell whether anyone received the payload.
     */
    fun postFriendMsgSync(resp: WxFriendMsgResp) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _friendMsgSyncFlow.emit(resp) }
    }

    fun postFriendSeqSync(resp: WxFriendMsgResp) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _friendSeqSyncFlow.emit(resp) }
    }

    fun postFriendChat(ntf: WxFriendChatNtf) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _friendChatFlow.emit(ntf) }
    }

    fun postGroupChat(ntf: WxGroupChatNtf) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _groupChatFlow.emit(ntf) }
    }

    fun postFriendError(ntf: WxFriendErrorNtf) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _friendErrorFlow.emit(ntf) }
    }

    fun postGroupMsgSync(resp: WxGroupMsgResp) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _groupMsgSyncFlow.emit(resp) }
    }

    fun postGroupSeqSync(resp: WxGroupMsgResp) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _groupSeqSyncFlow.emit(resp) }
    }

    fun postGroupMemberSync(resp: WxGroupMemberSyncResp) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _groupMemberSyncFlow.emit(resp) }
    }

    fun postGroupOper(ntf: WxGroupOperNtf) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _groupOperFlow.emit(ntf) }
    }

    // 在线登录
    fun postHandshake(resp: WxHandshakeResp) {
        // A handshake posted before its listener subscribes is gone, because these flows replay
        // nothing.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _handshakeFlow.emit(resp) }
    }

    /**
     * The emit runs on the caller's thread up to its first suspension, so when the buffer has room
     * the post completes before this function returns.
     */
    fun postUserOper(ntf: WxUserOperNtf) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { _userOperFlow.emit(ntf) }
    }
}
