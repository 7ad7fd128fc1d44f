/*
 * Carries the inputs for sending one audio clip: the file, its seconds count and a reply target
 * that may be null.
 */
package com.lanrafen.chat.feature.session.common.model

import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import java.io.File

data class SendAudioRequest(
    val cmid: String,
    val chatLinkId: String,
    val audioFile: File,
    val seconds: Int,
    val replyTarget: TioMsg?
)
