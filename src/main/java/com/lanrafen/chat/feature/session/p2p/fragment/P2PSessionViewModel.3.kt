/*
 * Turns image, video, photo and file send requests into P2P messages for one chat link. Image and
 * video sends first emit CollapseInput, then build either a reply message or a plain notice
 * through MsgBaseDataHelper and pass it to emitSend, then invoke the caller's onRendered callback.
 * Image sends also start an upload timeout keyed by the request's cmid. Photo and file uploads are
 * delegated to runProcessUploadPhoto and runProcessUploadFile. All coroutines live in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class P2PSessionViewModel : ViewModel() {
    /**
     * Created with no replay or buffer: if nothing is collecting, an emitted action is dropped,
     * and with collectors, emit suspends until each has received it.
     */
    private val _uiActions = MutableSharedFlow<UiAction>()

    fun sendImages(
        request: SendImageRequest,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String,
        onRendered: () -> Unit
    ) {
        viewModelScope.launch {
            // Runs at most once, whichever path reaches it first
            var uploadStarted = false
            // The flag is set before the side effects, so if the timeout or callback throws inside
            // the try, the catch block's second call returns without rerunning them.
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                startImageAudioUploadTimeout(request.cmid)
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                // If the helper returns null for the reply target, execution falls through to the
                // plain image notice below.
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
                        // Leaves the coroutine so the plain notice is not also sent after a reply
                        // message.
                        return@launch
                    }
                }
                // When offline, an empty string is passed instead of the formatted current time.
                val s = MsgBaseDataHelper.getInstance().getImageWxFriendChatNtf(
                    request.images,
                    request.chatLinkId,
                    2,
                    if (isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    bizId,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(s, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                // After logging, the callback is still invoked, so onRendered runs whether the
                // send succeeded or failed.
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
        viewModelScope.launch {
            // Runs on viewModelScope's default main dispatcher, unlike file uploads.
            runProcessUploadPhoto(imageMap, chatLinkId, isOnline, bizId, userAvatarImage)
        }
    }

    fun sendVideos(
        request: SendVideoRequest,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String,
        onRendered: () -> Unit = {}
    ) {
        viewModelScope.launch {
            // Runs at most once, whichever path reaches it first
            var uploadStarted = false
            // Unlike the image path, this starts no upload timeout and only invokes onRendered,
            // which defaults to a no-op.
            fun startUpload() {
                if (uploadStarted) return
                uploadStarted = true
                onRendered()
            }
            try {
                _uiActions.emit(UiAction.CollapseInput)
                // A null reply message from the helper falls through to the plain video notice.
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
                    if (isOnline) TimeUtil.dateLong2String(System.currentTimeMillis()) else "",
                    bizId,
                    userAvatarImage,
                    currUid()
                )
                emitSend(P2PMsg(s, currUid(), currNick(), request.chatLinkId))
                startUpload()
            } catch (e: Exception) {
                // Logging is followed by the callback, matching the image path's failure handling.
                LogUtils.e("P2PSessionViewModel.sendVideos error", e)
                startUpload()
            }
        }
    }

    fun processUploadFile(
        uploadFile: UploadFile,
        chatLinkId: String,
        isOnline: Boolean,
        bizId: String,
        userAvatarImage: String
    ) {
        // Dispatchers.IO moves the file processing off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            runProcessUploadFile(uploadFile, chatLinkId, isOnline, bizId, userAvatarImage)
        }
    }
}
