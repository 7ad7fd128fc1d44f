/*
 * Sends one-to-one chat messages (text, file, audio, image and video) and tracks whether each one
 * goes through. Media sends build a notification through MsgBaseDataHelper, wrap it in a P2PMsg
 * and pass it to emitSend. Text sends add a local placeholder first and then call the repository.
 * Every message is keyed by its cmid, and two PendingSendTimeoutManager instances use that key:
 * one holds 60 s upload windows and the other holds ack windows (15 s for text, 30 s for media).
 * When a window expires, the message gets status 2 locally and an UpdateSendStatus action is
 * posted to _uiActions.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.lanrafen.chat.feature.session.common.action.model.SendStatusUpdate
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.manager.PendingSendTimeoutManager
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.p2p.fragment.mapper.P2PMessageMapper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.feature.session.p2p.fragment.repository.P2PMsgRepository
import com.lanrafen.chat.util.TimeUtil
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class P2PSessionViewModel : ViewModel() {
    /**
     * Holds the 60 s upload windows, started by startImageAudioUploadTimeout and stopped by
     * cancelImageAudioUploadTimeout.
     */
    private val uploadTimeoutManager: PendingSendTimeoutManager
    /**
     * Holds the ack windows for both text and media, keyed by cmid, so a cancel or restart for one
     * cmid affects only that entry.
     */
    private val sendTimeoutManager: PendingSendTimeoutManager
    private val chatLinkId: String
    /**
     * Keeps each text request by cmid so resendText can rebuild the send, and markTextSendTimeout
     * only acts on cmids stored here.
     */
    private val pendingTextRequests: ConcurrentHashMap<String, PendingTextRequest>
    /**
     * Read by the media ack path, both before a timer starts and again when it fires, so
     * acknowledged cmids are never marked failed.
     */
    private val acknowledgedCmids: MutableSet<String>
    /**
     * Launched coroutines use the suspending emit; timeout callbacks use tryEmit instead.
     */
    private val _uiActions: MutableSharedFlow<UiAction>
    private val repository: P2PMsgRepository
    private val messageMapper: P2PMessageMapper

    /**
     * 发送文件
     */
    fun sendFile(
        request: SendFileRequest,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {},
    ) {
        viewModelScope.launch {
            // A local flag, so onRendered runs once per send whether the try block finishes or
            // throws partway through.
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
                    // A null reply message falls through to the plain file notification below, so
                    // the file is still sent without the quote.
                    if (p2pMsg != null) {
                        emitSend(p2pMsg)
                        startUpload()
                        // Ends the coroutine so the plain file path below does not send the file a
                        // second time.
                        return@launch
                    }
                }
                // 生成普通文件通知消息，并包装成 P2PMsg 发送。
                val notification = MsgBaseDataHelper.getInstance().getFileWxFriendChatNtf(
                    request.uploadFile,
                    request.chatLinkId,
                    2,
                    if (isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    bizId,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(notification, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                LogUtils.e("P2PSessionViewModel.sendFile error", e)
                // onRendered still runs after a failure, so the caller is not left waiting.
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
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {},
    ) {
        viewModelScope.launch {
            var uploadStarted = false
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                // Unlike sendFile, the audio path also starts the 60 s upload window, and only
                // once because of the guard.
                startImageAudioUploadTimeout(request.cmid)
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                val notification = MsgBaseDataHelper.getInstance().getAudioWxFriendChatNtf(
                    request.cmid,
                    request.audioFile.absolutePath,
                    request.seconds,
                    request.chatLinkId,
                    2,
                    if (isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    bizId,
                    userAvatarImage,
                    currUid()
                )
                MsgBaseDataHelper.getInstance().applyReplyToP2PNtf(notification, request.replyTarget)
                val p2pMsg = P2PMsg(notification, currUid(), currNick(), request.chatLinkId)
                // startUpload runs as emitSend's callback; if an exception is thrown first, the
                // catch calls it instead, and the flag stops a second run.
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
        // Runs on the IO dispatcher and walks entries in the LinkedHashMap's insertion order, so
        // messages are emitted in the order they were picked.
        viewModelScope.launch(Dispatchers.IO) {
            videoMap.values.forEach { photo ->
                val cmid = photo.cmid ?: return@forEach
                val uploadUrl = photo.filePath ?: return@forEach
                val wxFriendChatNtf = MsgBaseDataHelper.getInstance().getImgAndVideoWxFriendChatNtf(
                    cmid,
                    uploadUrl,
                    chatLinkId,
                    2,
                    if (isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    null,
                    null,
                    bizId,
                    userAvatarImage,
                    currUid()
                )
                MsgBaseDataHelper.getInstance().applyReplyToP2PNtf(wxFriendChatNtf, photo.replyTarget)
                val p2pMsg = P2PMsg(wxFriendChatNtf, currUid(), currNick(), chatLinkId)
                emitSend(p2pMsg)
                // 图片类型需要上传超时检测
                if (photo.getType() == 2) {
                    startImageAudioUploadTimeout(cmid)
                }
            }
        }
    }

    /** 将历史消息转换为可展示的置顶消息列表 */
    fun buildPinMessages(list: List<WxFriendMsgResp.DataBean>): List<TioMsg> {
        return messageMapper.toPinMessages(list)
    }

    /** 发送文本消息，并跟踪 ack 超时状态 */
    fun sendTextMessage(text: String, replyTarget: TioMsg?, isOnline: Boolean, bizId: String, userAvatarImage: String): Boolean {
        // Gives a 32-character hex id, for example "3f2a…" with the four hyphens of the UUID
        // removed.
        val cmid = UUID.randomUUID().toString().replace("-", "")
        val request = PendingTextRequest(
            cmid,
            text,
            replyTarget,
            isOnline,
            bizId,
            userAvatarImage,
        )
        // Stored before sending, so the timeout callback and resendText can find the request by
        // cmid.
        pendingTextRequests[cmid] = request
        // append = true adds a new bubble with status 1; resendText passes false to reuse the
        // existing one.
        sendLocalTextPlaceholder(request, 1, append = true)
        // 发送前注册超时任务，若未收到回执则标记失败。
        startTextAckTimeout(cmid)
        val sent = repository.sendTextMessage(
            chatLinkId,
            text,
            replyTarget?.id,
            cmid,
        )
        // An immediate failure cancels the 15 s window and marks status 2 right away instead of
        // waiting for the timeout.
        if (!sent) {
            sendTimeoutManager.cancel(cmid)
            sendLocalTextPlaceholder(request, 2)
        }
        return sent
    }

    /** 重发已经失败的文本消息 */
    fun resendText(cmid: String): Boolean {
        // An unknown cmid returns false and leaves the UI unchanged.
        val request = pendingTextRequests[cmid] ?: return false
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
        sendTimeoutManager.start(cmid, 15000L) {
            markTextSendTimeout(cmid)
        }
    }

    /** 文本消息超时后将气泡状态改为发送失败，等待用户手动重试 */
    private fun markTextSendTimeout(cmid: String) {
        // Stops a late timer from marking a cmid that is not held in pendingTextRequests.
        if (!pendingTextRequests.containsKey(cmid)) return
        updateLocalPendingSendStatus(cmid, 2)
        _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "text ack timeout")))
    }

    /** 媒体消息发送后等待回执，超时则标记失败 */
    fun startMediaAckTimeout(cmid: String) {
        // A blank cmid, or one already in acknowledgedCmids, gets no timer.
        if (cmid.isBlank() || acknowledgedCmids.contains(cmid)) return
        // 图片/视频/语音/文件等媒体消息发出后进入 30 秒 ack 等待。
        sendTimeoutManager.start(cmid, 30000L) {
            // Checked again when the timer fires, since the ack may have arrived during the 30 s
            // wait.
            if (acknowledgedCmids.contains(cmid)) return@start
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media ack timeout")))
        }
    }

    /** 图片/录音上传链路超时控制 */
    fun startImageAudioUploadTimeout(cmid: String) {
        if (cmid.isBlank()) return
        // When 60 s pass without a cancel, the message is marked status 2 with the reason "media
        // upload timeout".
        uploadTimeoutManager.start(cmid, 60000L) {
            updateLocalPendingSendStatus(cmid, 2)
            _uiActions.tryEmit(UiAction.UpdateSendStatus(SendStatusUpdate(cmid, 2, "media upload timeout")))
        }
    }

    /** 取消图片/录音上传的超时检测 */
    fun cancelImageAudioUploadTimeout(cmid: String) {
        uploadTimeoutManager.cancel(cmid)
    }
}
