/*
 * Builds one image notification covering the whole imageMap and sends it through emitSend as a
 * single P2PMsg, tagged with the current user's id and nick.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.TimeUtil

import android.util.Log
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun P2PSessionViewModel.sendUploadedPhotos(
    imageMap: LinkedHashMap<String, UploadPhoto>,
    chatLinkId: String,
    isOnline: Boolean,
    bizId: String,
    userAvatarImage: String,
) {
    try {
        // The timestamp argument is filled only for online sends; when isOnline is false an empty
        // string is passed.
        val imageWxFriendChatNtf = MsgBaseDataHelper.getInstance().getImageWxFriendChatNtf(
            imageMap,
            chatLinkId,
            2,
            if (isOnline) TimeUtil.dateLong2String(
                System.currentTimeMillis()
            ) else "",
            bizId,
            userAvatarImage,
            currUid(),
        )
        // This is reached only when building succeeds; an exception skips the emit and is logged.
        emitSend(P2PMsg(imageWxFriendChatNtf, currUid(), currNick(), chatLinkId))
    } catch (e: Exception) {
        // Testing the type inside the single catch keeps CancellationException propagating, since
        // catching Exception would otherwise swallow it and stop coroutine cancellation.
        if (e is CancellationException) throw e
        // failures while building or sending the message are logged
        Log.e("P2PSessionViewModel", "sendUploadedPhotos failed", e)
    }
}
