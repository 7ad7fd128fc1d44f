/*
 * Keeps the state behind a one-to-one chat screen: a flow of pinned messages, a map of locally
 * pending messages, a set of acknowledged cmids, and two timeout managers, one for sends and one
 * for uploads. reqPinMsg asks the server for pinned records through an OkHttp callback. A failure
 * or an empty body emits an empty list, while a non-empty body goes to parsePinMessages on the IO
 * dispatcher. Two helpers turn messages and photo batches into short log strings. onCleared
 * empties all of this state when the ViewModel is discarded.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.p2p.fragment.mvp.ReqP2PPinMsgRecord
import com.nortanex.db.dao.MessageCurrentTableCrud
import com.nortanex.httpclient.http.OKHttpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Call
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class P2PSessionViewModel : ViewModel() {
    /**
     * The one-slot extra buffer lets tryEmit from the HTTP callback deliver without suspending.
     * With no replay, a collector that subscribes later does not see lists emitted earlier.
     */
    private val pinData = MutableSharedFlow<List<TioMsg>>(extraBufferCapacity = 1)
    private val localPendingMessages = ConcurrentHashMap<String, TioMsg>()
    /**
     * Wrapped in a synchronized set so that adds and lookups from different threads do not
     * interleave on the underlying set.
     */
    private val acknowledgedCmids = Collections.synchronizedSet(mutableSetOf<String>())
    private val sendTimeoutManager = PendingSendTimeoutManager()
    private val uploadTimeoutManager = PendingSendTimeoutManager()

    fun reqPinMsg(chatLinkId: String, PIN: String) {
        ReqP2PPinMsgRecord(chatLinkId, PIN).reqGroupPinMsgRecord(object : OKHttpHelper.ReqServerCallback {
            override fun onFailure(call: Call, e: Exception) {
                pinData.tryEmit(emptyList())
            }

            override fun onResponse(msgResponse: String?) {
                // isEmpty is true for both null and "", so the !! below cannot throw.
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
        return "${msg::class.java.simpleName}{id=${msg.id}, cmid=${msg.cmid}, type=${msg.msgType}, chatLinkId=${msg.chatLinkId}}"
    }

    private fun describeUploadPhotosForSendLog(map: LinkedHashMap<String, UploadPhoto>?): String {
        // Returns "empty" for a null map and for a map with no entries alike.
        if (map.isNullOrEmpty()) return "empty"
        val sb = StringBuilder()
        sb.append("size=").append(map.size)
        // Only the first three photos, in insertion order, are described. For example, five photos
        // give "size=5", then entries 0 to 2, then a trailing " ...".
        map.values.take(3).forEachIndexed { index, photo ->
            sb.append(" | ")
            sb.append(index)
            sb.append("{cmid=").append(photo.cmid)
            sb.append(", fileName=").append(photo.fileName)
            sb.append(", filePath=").append(photo.filePath)
            sb.append(", realPath=").append(photo.realPath)
            sb.append(", wh=").append(photo.width).append("x").append(photo.height)
            // A photo with no reply target shows reply=null, because describeMsgForSendLog handles
            // null itself.
            sb.append(", reply=").append(describeMsgForSendLog(photo.replyTarget))
            sb.append("}")
        }
        if (map.size > 3) sb.append(" ...")
        return sb.toString()
    }

    override fun onCleared() {
        sendTimeoutManager.clear()
        uploadTimeoutManager.clear()
        localPendingMessages.clear()
        acknowledgedCmids.clear()
        super.onCleared()
    }

    private companion object

    /** 单聊页 UI 动作。 */
    sealed class UiAction {
        data class RealtimeMsg(val msg: TioMsg, val appendAnchorMid: Long?) : UiAction()
        data class Prepend(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Append(val messages: List<TioMsg>, val noMore: Boolean) : UiAction()
        data class Delete(val mid: Long) : UiAction()
        object ReadAll : UiAction()
        object CollapseInput : UiAction()
    }

    data class PeerDisplayPatch(
        val uid: Int,
        val avatar: String,
        val displayName: String
    )

    private data class LoadMoreResult(
        val lastMid: Long?,
        val hasMore: Boolean
    )

    private data class PendingTextRequest(
        val cmid: String,
        val text: String,
        val replyTarget: TioMsg?,
        val isOnline: Boolean,
        val bizId: String,
        val userAvatarImage: String
    )

    internal data class PendingForwardGuardLoadMore(
        val mid: Long,
        val direction: MessageCurrentTableCrud.MsgDirection,
        val count: Int
    )
}
