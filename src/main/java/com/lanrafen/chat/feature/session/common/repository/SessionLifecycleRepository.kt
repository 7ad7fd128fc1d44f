/*
 * Joins and leaves a chat session on the IM client. Entering registers the event target, sends a
 * session-in request for the link and business id, then records the link id in TioMemory. Exiting
 * sends session-out, clears that id, then unregisters the target.
 */
package com.lanrafen.chat.feature.session.common.repository

import com.lanrafen.chat.preferences.TioMemory
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.model.body.wx.WxSessionOperReq
import com.nortanex.imclient.packet.TioPacketBuilder

class SessionLifecycleRepository {
    fun enterSession(
        eventTarget: Any,
        chatLinkId: String,
        bizId: String
    ) {
        TioIMClient.getInstance().eventEngine.register(eventTarget)
        TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxSessionOperReq(
                WxSessionOperReq.`in`(chatLinkId, bizId)
            )
        )
        TioMemory.setInChatLinkId(chatLinkId)
    }

    fun exitSession(eventTarget: Any) {
        TioIMClient.getInstance().sendPacket(
            TioPacketBuilder.getWxSessionOperReq(
                WxSessionOperReq.out()
            )
        )
        TioMemory.setInChatLinkId(null)
        TioIMClient.getInstance().eventEngine.unregister(eventTarget)
    }
}
