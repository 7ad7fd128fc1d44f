/*
 * Carries a batch of videos, each described by an UploadPhoto and keyed by string; LinkedHashMap
 * keeps insertion order, and replyTarget may be null.
 */
package com.lanrafen.chat.feature.session.common.model

import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import java.util.LinkedHashMap

data class SendVideoRequest(
    val cmid: String,
    val chatLinkId: String,
    val videos: LinkedHashMap<String, UploadPhoto>,
    val replyTarget: TioMsg?
)
