/*
 * Turns an uploaded file into a chat notification through MsgBaseDataHelper, wraps it with the
 * current user's id and nick in a P2PMsg, and hands it to emitSend.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.TimeUtil
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun P2PSessionViewModel.sendUploadedFile(
    uploadFile: UploadFile,
    chatLinkId: String,
    isOnline: Boolean,
    bizId: String,
    userAvatarImage: String,
) {
    try {
        // The timestamp argument is the current time formatted by TimeUtil only when isOnline is
        // true; otherwise it is an empty string.
        val fileWxFriendChatNtf = MsgBaseDataHelper.getInstance().getFileWxFriendChatNtf(
            uploadFile,
            chatLinkId,
            2,
            if (isOnline) TimeUtil.dateLong2String(
                System.currentTimeMillis()
            ) else "",
            bizId,
            userAvatarImage,
            currUid(),
        )
        emitSend(P2PMsg(fileWxFriendChatNtf, currUid(), currNick(), chatLinkId))
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general catch, so it still propagates instead of
        // being logged as a send failure.
        throw e
    } catch (e: Exception) {
        // failures while building or sending the message are logged
        Log.e("P2PSessionViewModel", "sendUploadedFile failed", e)
    }
}
