/*
 * Carries the inputs for sending one upload file to a chat link, plus a reply target that may be
 * null.
 */
package com.lanrafen.chat.feature.session.common.model

import com.lanrafen.chat.feature.session.common.action.model.UploadFile
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg

data class SendFileRequest(
    val cmid: String,
    val chatLinkId: String,
    val uploadFile: UploadFile,
    val replyTarget: TioMsg?
)
