/*
 * Serves as the UploadContract.View for an UploadPresenter and turns send requests for images,
 * videos, audio and files into presenter upload calls. Audio and file requests are stored by cmid
 * so that resendAudio and resendFile can replay them later. Image and video resends pass only
 * chatLinkId and cmid to the presenter. The presenter gets its Activity from activityProvider each
 * time it asks. release empties both stores and detaches the presenter.
 */
package com.lanrafen.chat.feature.session.common.manager

import android.app.Activity
import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import com.lanrafen.chat.feature.session.common.model.SendFileRequest
import com.lanrafen.chat.feature.session.common.model.SendImageRequest
import com.lanrafen.chat.feature.session.common.model.SendVideoRequest
import com.lanrafen.chat.mvp.upload.UploadContract
import com.lanrafen.chat.mvp.upload.UploadPresenter
import java.util.concurrent.ConcurrentHashMap

/**
 * 负责会话发送链路：图片、视频、音频、文件的上传与重发。
 */
class SessionSendManager(
    private val activityProvider: () -> Activity
) : UploadContract.View {

    /**
     * Created with this instance as its view, so getActivity and the presenter's view callbacks
     * land here.
     */
    private val uploadPresenter = UploadPresenter(this)
    /**
     * Keyed by cmid; sending again with the same cmid overwrites the stored request.
     */
    private val audioRequests = ConcurrentHashMap<String, SendAudioRequest>()
    private val fileRequests = ConcurrentHashMap<String, SendFileRequest>()

    fun sendImages(request: SendImageRequest) {
        uploadImages(request.chatLinkId, request.cmid, request.images)
    }

    fun sendVideos(request: SendVideoRequest) {
        uploadVideos(request.chatLinkId, request.cmid, request.videos)
    }

    fun sendAudio(request: SendAudioRequest) {
        // Stored before the upload so the same request can be replayed by resendAudio.
        audioRequests[request.cmid] = request
        uploadAudio(request)
    }

    fun resendAudio(cmid: String): Boolean {
        // Returns false when no request is stored for the cmid, for example after release or when
        // the audio was not sent through sendAudio.
        val request = audioRequests[cmid] ?: return false
        uploadAudio(request)
        return true
    }

    fun sendFile(request: SendFileRequest) {
        fileRequests[request.cmid] = request
        val uploadFile = request.uploadFile
        uploadPresenter.uploadFileDirect(uploadFile)
    }

    fun resendFile(chatLinkId: String, cmid: String): Boolean {
        // chatLinkId is not used in the lookup; the stored request is found by cmid alone.
        val request = fileRequests[cmid]
        if (request == null) {
            return false
        }
        uploadPresenter.uploadFileDirect(request.uploadFile)
        return true
    }

    /**
     * Only validates the file; sendFile does not call this itself, and nothing is stored or
     * uploaded here.
     */
    fun validateUploadFile(request: SendFileRequest): Boolean {
        return uploadPresenter.validateUploadFile(request.uploadFile.file)
    }

    private fun uploadAudio(request: SendAudioRequest) {
        uploadPresenter.uploadAudioResource(
            request.chatLinkId,
            request.audioFile.absolutePath,
            request.replyTarget?.id,
            request.cmid,
            request.seconds
        )
    }

    fun uploadImages(chatLinkId: String, cmid: String, images: LinkedHashMap<String, UploadPhoto>) {
        uploadPresenter.uploadImg(chatLinkId, cmid, images)
    }

    fun uploadVideos(chatLinkId: String, cmid: String, videos: LinkedHashMap<String, UploadPhoto>) {
        uploadPresenter.uploadVideo(chatLinkId, cmid, videos)
    }

    /**
     * Unlike uploadImages, no image map is passed; the presenter's two-argument call receives only
     * chatLinkId and cmid.
     */
    fun resendImage(chatLinkId: String, cmid: String) {
        uploadPresenter.uploadImg(chatLinkId, cmid)
    }

    fun resendVideo(chatLinkId: String, cmid: String) {
        uploadPresenter.uploadVideo(chatLinkId, cmid)
    }

    override fun getActivity(): Activity = activityProvider()

    /**
     * After this call, resendAudio and resendFile return false for every earlier cmid.
     */
    fun release() {
        audioRequests.clear()
        fileRequests.clear()

        uploadPresenter.detachView()
    }

    /**
     * Returns "empty" for an empty map; otherwise it returns the size and the first three entries,
     * so five photos give "size=5 | 0{...} | 1{...} | 2{...} ...".
     */
    private fun describeUploadPhotos(map: LinkedHashMap<String, UploadPhoto>): String {
        if (map.isEmpty()) return "empty"
        return buildString {
            append("size=")
            append(map.size)
            map.values.take(3).forEachIndexed { index, photo ->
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
                append(photo.replyTarget?.javaClass?.simpleName)
                append(":")
                append(photo.replyTarget?.id)
                append("}")
            }
            if (map.size > 3) append(" ...")
        }
    }
}
