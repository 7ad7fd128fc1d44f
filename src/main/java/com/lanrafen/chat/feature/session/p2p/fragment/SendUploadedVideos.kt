package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.viewholder.base.MsgBaseDataHelper
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg
import com.lanrafen.chat.util.TimeUtil

import android.util.Log
import java.util.LinkedHashMap
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun P2PSessionViewModel.sendUploadedVideos(
    videoMap: LinkedHashMap<String, UploadPhoto>,
    chatLinkId: String,
    isOnline: Boolean,
    bizId: String,
    userAvatarImage: String,
) {
    try {
        // All videos in videoMap go into one notification; offline sends get an empty time string
        // rather than the current time.
        val videoWxFriendChatNtf = MsgBaseDataHelper.getInstance().getVideoWxFriendChatNtf(
            videoMap,
            chatLinkId,
            2,
            if (isOnline) TimeUtil.dateLong2String(
                System.currentTimeMillis()
            ) else "",
            bizId,
            userAvatarImage,
            currUid(),
        )
        // This emits one message per call; if building throws, nothing is sent and the failure is
        // logged.
        emitSend(P2PMsg(videoWxFriendChatNtf, currUid(), currNick(), chatLinkId))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // failures while building or sending the message are logged
        Log.e("P2PSessionViewModel", "sendUploadedVideos failed", e)
    }
}
