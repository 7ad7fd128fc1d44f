package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import kotlin.jvm.internal.Ref

/**
 * The audio send's upload start, run once: the 60 s upload timeout, then the rendered callback.
 */
internal fun startUpload(
    uploadStarted: Ref.BooleanRef,
    model: P2PSessionViewModel,
    request: SendAudioRequest,
    onRendered: () -> Unit,
) {
    if (uploadStarted.element) return
    uploadStarted.element = true
    model.startImageAudioUploadTimeout(request.cmid)
    onRendered()
}
