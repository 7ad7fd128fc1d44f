/*
 * Turns photos, videos, recorded audio and files picked in a chat session into typed send
 * requests, and hands each request to a subclass hook together with a callback that sends it
 * through a SessionSendManager. Photos and videos take their cmid from the argument or the first
 * item and are dropped when it is blank. Audio gets a fresh cmid and consumes the pending reply
 * target. Files first go through a confirmation popup and a validation step. The manager is built
 * on first use and released in onDestroyView, so any use after that builds a new one.
 */
package com.lanrafen.chat.feature.session.common

import android.text.TextUtils
import android.util.Log

import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.lanrafen.chat.feature.session.common.manager.SessionSendManager
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.mvp.upload.FileInputMsgPop
import com.lanrafen.chat.widget.dialog.tio.XpopUtils

import java.io.File
import java.util.LinkedHashMap
import java.util.UUID

abstract class SessionFragmentV2 : SessionFragment() {

    /**
     * Null until getSendManager first runs, and set back to null in onDestroyView.
     */
    private var sessionSendManager: SessionSendManager? = null

    private fun getSendManager(): SessionSendManager {
        // The lambda calls requireActivity each time it runs, so it looks up the current activity
        // instead of holding one captured here.
        return sessionSendManager ?: SessionSendManager { requireActivity() }.also {
            sessionSendManager = it
        }
    }

    final override fun onUploadPhotoSelected(imageMap: LinkedHashMap<String, UploadPhoto>?) {
        onUploadPhotoSelected(null, imageMap)
    }

    /**
     * An explicit cmid wins over the first photo's cmid. With a null argument and a first photo
     * whose cmid is "a1", "a1" is used; if both are null, "" is blank and nothing is sent. This
     * path reads the fragment's replyTarget but does not clear it.
     */
    final override fun onUploadPhotoSelected(cmid: String?, imageMap: LinkedHashMap<String, UploadPhoto>?) {
        if (imageMap.isNullOrEmpty()) {
            return
        }
        val firstPhoto = imageMap.values.firstOrNull()
        val resolvedCmid = cmid ?: firstPhoto?.cmid ?: ""
        if (resolvedCmid.isBlank()) {
            return
        }
        val replyTarget = firstPhoto?.replyTarget ?: this.replyTarget
        val request = SendImageRequest(
            cmid = resolvedCmid,
            chatLinkId = chatLinkId,
            images = imageMap,
            replyTarget = replyTarget
        )
        // The send happens only when the subclass invokes the callback.
        onImagesSelected(request) {
            getSendManager().sendImages(request)
        }
    }

    final override fun onUploadVideoSelected(videoMap: LinkedHashMap<String, UploadPhoto>?) {
        onUploadVideoSelected(null, videoMap)
    }

    /**
     * Same cmid and reply rules as photos, except that a blank cmid is logged.
     */
    final override fun onUploadVideoSelected(cmid: String?, videoMap: LinkedHashMap<String, UploadPhoto>?) {
        if (videoMap.isNullOrEmpty()) {
            return
        }
        val firstVideo = videoMap.values.firstOrNull()
        val resolvedCmid = cmid ?: firstVideo?.cmid ?: ""
        if (resolvedCmid.isBlank()) {
            Log.e("SessionFragmentV2", "skip video send because cmid is blank")
            return
        }
        val replyTarget = firstVideo?.replyTarget ?: this.replyTarget
        val request = SendVideoRequest(
            cmid = resolvedCmid,
            chatLinkId = chatLinkId,
            videos = videoMap,
            replyTarget = replyTarget
        )
        onVideosSelected(request) {
            getSendManager().sendVideos(request)
        }
    }

    /**
     * Returns false with no side effects when the path is not an existing regular file, and true
     * once the request has been handed to the subclass.
     */
    final override fun onAudioRecordReady(audioFile: File, seconds: Int): Boolean {
        if (!audioFile.isFile) {
            return false
        }
        val replyTarget = this.replyTarget
        // The pending reply is taken and cleared, so the next message is not sent as a reply.
        this.replyTarget = null
        // A UUID without its dashes, which gives 32 hex characters.
        val cmid = UUID.randomUUID().toString().replace("-", "")
        val request = SendAudioRequest(
            cmid = cmid,
            chatLinkId = chatLinkId,
            audioFile = audioFile,
            seconds = seconds.coerceAtLeast(1),
            replyTarget = replyTarget
        )
        onAudioSelected(request) {
            getSendManager().sendAudio(request)
        }
        // Skipped when the fragment is detached, because activity is then null.
        activity?.runOnUiThread {
            inputPanel?.cleaRreplyMessage()
            inputPanel?.collapse(true)
            msgListProxy?.smartScrollToBottomDelayed()
        }
        return true
    }

    /**
     * A true result only means the popup was scheduled; the actual send happens later, inside the
     * popup callback.
     */
    final override fun onUploadFileSelected(uploadFile: UploadFile?): Boolean {
        if (uploadFile == null || TextUtils.isEmpty(uploadFile.filePath) || uploadFile.file == null) {
            return false
        }
        val activity = activity ?: return false
        if (activity.isDestroyed || activity.isFinishing) {
            return false
        }
        activity.runOnUiThread {
            // Checked again because the posted block may run after the activity has begun
            // finishing.
            if (activity.isDestroyed || activity.isFinishing) {
                return@runOnUiThread
            }
            val fileInputMsgPop = FileInputMsgPop(activity)
            fileInputMsgPop.setInfo(uploadFile) { selectedFile ->
                val cmid = selectedFile.cmid ?: ""
                val replyTarget = selectedFile.replyTarget ?: this.replyTarget
                val request = SendFileRequest(
                    cmid = cmid,
                    chatLinkId = chatLinkId,
                    uploadFile = selectedFile,
                    replyTarget = replyTarget
                )
                if (request.cmid.isBlank()) {
                    return@setInfo
                }
                // When validation fails, the file is dropped and the subclass hook is never
                // called.
                if (!getSendManager().validateUploadFile(request)) {
                    return@setInfo
                }
                onFileSelected(request) {
                    getSendManager().sendFile(request)
                }
            }
            XpopUtils.showPopup(activity, fileInputMsgPop)
        }
        return true
    }

    override fun onDestroyView() {
        // Released and cleared before the view goes, so a later resend or send builds a fresh
        // manager bound through requireActivity.
        sessionSendManager?.release()
        sessionSendManager = null
        super.onDestroyView()
    }

    protected fun resendImage(cmid: String) {
        if (cmid.isBlank()) {
            return
        }
        getSendManager().resendImage(chatLinkId, cmid)
    }

    protected fun resendVideo(cmid: String) {
        if (cmid.isBlank()) {
            return
        }
        getSendManager().resendVideo(chatLinkId, cmid)
    }

    /**
     * Unlike the other resend helpers, this one passes no chatLinkId to the manager.
     */
    protected fun resendAudio(cmid: String): Boolean {
        if (cmid.isBlank()) {
            return false
        }
        return getSendManager().resendAudio(cmid)
    }

    protected fun resendFile(cmid: String): Boolean {
        if (cmid.isBlank()) {
            return false
        }
        return getSendManager().resendFile(chatLinkId, cmid)
    }

    private fun describeMsgForLog(msg: TioMsg?): String {
        if (msg == null) {
            return "null"
        }
        // Builds a one-line summary with the runtime class name plus the id, cmid, type and
        // chatLinkId.
        return "${msg::class.java.simpleName}{id=${msg.id}, cmid=${msg.cmid}, type=${msg.msgType}, chatLinkId=${msg.chatLinkId}}"
    }

    private fun describePhotosForLog(photoMap: LinkedHashMap<String, UploadPhoto>?): String {
        if (photoMap.isNullOrEmpty()) {
            return "empty"
        }
        return buildString {
            append("size=")
            append(photoMap.size)
            // Only the first three photos are described. For example, five photos give "size=5 |
            // 0{…} | 1{…} | 2{…} ...".
            photoMap.values.take(3).forEachIndexed { index, photo ->
                append(" | ")
                append(index)
                append("{cmid=")
                append(photo.cmid)
                append(", fileName=")
                append(photo.fileName)
                append(", filePath=")
                append(photo.filePath)
                append(", realPath=")
                append(photo.realPath)
                append(", wh=")
                append(photo.width)
                append("x")
                append(photo.height)
                append(", reply=")
                append(describeMsgForLog(photo.replyTarget))
                append("}")
            }
            if (photoMap.size > 3) {
                append(" ...")
            }
        }
    }

    /**
     * Subclasses receive the request and must call onRendered to start the real send; if they
     * never call it, the message is never sent.
     */
    protected abstract fun onImagesSelected(request: SendImageRequest, onRendered: () -> Unit)

    protected abstract fun onVideosSelected(request: SendVideoRequest, onRendered: () -> Unit)

    protected abstract fun onAudioSelected(request: SendAudioRequest, onRendered: () -> Unit)

    protected abstract fun onFileSelected(request: SendFileRequest, onRendered: () -> Unit)
}
