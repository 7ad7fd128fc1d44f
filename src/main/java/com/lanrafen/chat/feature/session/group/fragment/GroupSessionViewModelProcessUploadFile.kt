package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds a file notification for this group and emits it. Cancellation is propagated; any other
 * exception while building or emitting is logged and dropped, so nothing is sent.
 */
internal suspend fun GroupSessionViewModel.sendUploadedFile(
    uploadFile: UploadFile,
    chatLinkId: String,
    userAvatarImage: String,
    currUid: String
) {
    try {
        val fileWxGroupChatNtf = MsgBaseDataHelper.getInstance()
            .getFileWxGroupChatNtf(uploadFile, chatLinkId, userAvatarImage, currUid)
        val groupMsg = GroupMsg(fileWxGroupChatNtf, this.currUid(), this.currNick())
        emitSend(groupMsg)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
