/*
 * Keeps optimistic local copies of outgoing text messages, keyed by cmid, and forwards every
 * message change to the UI as Send or Update actions on one shared flow. Placeholders are built
 * and remembered first. Their progress flag can then be changed in place. Any that the server list
 * lacks are appended after it by mergeLocalPendingMessages. observeTioData starts one IO collector
 * per TioData flow, filters each event to this chat link and turns it into UI actions or sync
 * steps. The pending map and the acknowledged set are concurrent because those collectors and the
 * callers may run on different threads.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.session.allmessagesync.AllMessageSyncManager
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.TimeUtil
import com.nortanex.db.prefernces.TioDBPreferences
import com.nortanex.httpclient.preferences.HttpPreferences
import com.nortanex.imclient.TioData
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import com.nortanex.imclient.model.body.wx.WxHandshakeResp
import com.nortanex.imclient.model.body.wx.WxUserOperNtf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap

internal class P2PSessionViewModel(val chatLinkId: String) : ViewModel() {

    /**
     * The unbounded extra buffer means tryEmit never fails for lack of space, so callers can emit
     * without suspending; with no collector and zero replay, emitted actions are dropped.
     */
    private val _uiActions = MutableSharedFlow<UiAction>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Holds placeholders that are not yet confirmed. The stored objects are the same ones sent to
     * the UI, so in-place flag changes are visible everywhere.
     */
    private val localPendingMessages = ConcurrentHashMap<String, TioMsg>()
    /**
     * Confirmed cmids: these are never stored or merged as pending, and only these let the user's
     * own chat echoes through.
     */
    private val acknowledgedCmids = ConcurrentHashMap.newKeySet<String>()

    private fun sendLocalTextPlaceholder(
        pendingBody: PendingTextRequest,
        progressFlag: Int,
        sendAsNewMessage: Boolean
    ) {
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
        // The flag must be set before rememberLocalPendingMessage, which skips messages whose flag
        // is 0.
        wx.progressFlag = progressFlag
        MsgBaseDataHelper.getInstance().applyReplyToP2PNtf(wx, pendingBody.replyTarget)
        val msg = P2PMsg(wx, currUid(), currNick(), chatLinkId)
        rememberLocalPendingMessage(msg)
        // A new message is emitted as Send; otherwise an Update tagged with the same cmid is
        // emitted.
        if (sendAsNewMessage) {
            _uiActions.tryEmit(UiAction.Send(msg))
        } else {
            _uiActions.tryEmit(UiAction.Update(msg, pendingBody.cmid))
        }
    }

    /**
     * A null or blank cmid, or a cmid with no stored placeholder, is a silent no-op.
     */
    fun updateLocalPendingSendStatus(cmid: String?, progressFlag: Int) {
        if (cmid.isNullOrBlank()) return
        localPendingMessages[cmid]?.progressFlag = progressFlag
    }

    private fun rememberLocalPendingMessage(msg: TioMsg) {
        val cmid = msg.cmid
        // Only unconfirmed messages with a real cmid and a nonzero progress flag are kept; a later
        // message with the same cmid replaces the earlier one.
        if (cmid.isNullOrBlank() || acknowledgedCmids.contains(cmid) || msg.progressFlag == 0) {
            return
        }
        localPendingMessages[cmid] = msg
    }

    private fun forgetLocalPendingMessage(cmid: String?) {
        // Null or blank cmids are ignored.
        if (cmid.isNullOrBlank()) return
        localPendingMessages.remove(cmid)
    }

    /**
     * Example: messages carry cmids a,b; pending holds b (time 5), c (time 9) and d (time 3). b is
     * already present, so the result is a,b,d,c. Pending items always come after the given list,
     * whatever their times.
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

    fun currUid() = TioDBPreferences.getCurrUid().toString()

    fun currNick() = HttpPreferences.getNickName().orEmpty()

    private fun observeTioData() {
        // Each collector runs for the life of viewModelScope on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            AllMessageSyncManager.finishEvents.collect { event ->
                if (event.syncId != allMessageSyncId || !tioDataInited) return@collect
                syncTioDataIfReady()
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.handshakeFlow.collect { handshakeResp: WxHandshakeResp ->
                wtLog.debug(
                    "[观察] handshakeFlow: wxUser.uid=${handshakeResp.login.wxUser.uid}, friendSyncSeq=${handshakeResp.login.friendSyncSeq}"
                )
                // A friendSyncSeq of 0 asks for the max seq first; any other value goes straight
                // to syncing.
                if (handshakeResp.login.friendSyncSeq == 0) {
                    acquireMaxSeq()
                } else {
                    syncTioDataIfReady()
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendChatFlow.collect { friendChat ->
                if (!friendChat.isCurrent(chatLinkId)) return@collect
                // The user's own messages are shown here only once their cmid is acknowledged.
                if (friendChat.isSender(currUid()) && !acknowledgedCmids.contains(friendChat.cmid)) {
                    return@collect
                }
                addToUI(
                    P2PMsg(friendChat, friendChat.senderId, friendChat.senderNick, chatLinkId)
                )
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendMsgSyncFlow.collect { wxFriendMsgResp: WxFriendMsgResp ->
                addToUI(wxFriendMsgResp.items, saveToDB = true, calcTime = true)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendSeqSyncFlow.collect { wxFriendSeqResp ->
                wtLog.debug("[观察] friendSeqSyncFlow: maxSeq=${wxFriendSeqResp.maxSeq}")
                // friendMaxSeq is refreshed on every event, but fetchTioData runs only for the
                // first one, guarded by tioDataInited.
                friendMaxSeq = wxFriendSeqResp.maxSeq
                if (tioDataInited) {
                    wtLog.warn("tioDataInited=true, fetchTioData被重复执行")
                    return@collect
                }
                tioDataInited = true
                fetchTioData("friendSeqSyncFlow")
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.friendErrorFlow.collect { wxFriendErrorNtf ->
                if (wxFriendErrorNtf.isFriendMsgPull && wxFriendErrorNtf.tempId == pullMsgTempId) {
                    pullMsgTempId = ""
                    return@collect
                }
                if (
                    wxFriendErrorNtf.isFriendChat &&
                    wxFriendErrorNtf.friendId == chatLinkId
                ) {
                    // A chat error for this link becomes an Update keyed by the failed message's
                    // cmid.
                    _uiActions.tryEmit(
                        UiAction.Update(
                            P2PMsg(
                                wxFriendErrorNtf,
                                currUid(),
                                currNick(),
                                chatLinkId
                            ), wxFriendErrorNtf.cmid
                        )
                    )
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            TioData.userOperFlow.collect { userOperNtf: WxUserOperNtf? ->
                if (userOperNtf != null) {
                    wtLog.debug("userOperFlow data: ${userOperNtf.userOperType}")
                    addP2PTypeToUI(userOperNtf)
                }
            }
        }
    }

}
