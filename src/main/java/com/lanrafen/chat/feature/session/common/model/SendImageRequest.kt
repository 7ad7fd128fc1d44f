/*
 * Carries a batch of images to send together, keyed by string; LinkedHashMap keeps the entries in
 * insertion order, and replyTarget may be null.
 */
package com.lanrafen.chat.feature.session.common.model

import com.lanrafen.chat.feature.session.common.action.model.UploadPhoto
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import java.util.LinkedHashMap

data class SendImageRequest(
    val cmid: String,
    val chatLinkId: String,
    val images: LinkedHashMap<String, UploadPhoto>,
    val replyTarget: TioMsg?
)
