/*
 * Defers a startUpload call into a parameterless lambda; nothing runs until the lambda is invoked,
 * and each invocation repeats the call with the same arguments.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import kotlin.jvm.internal.Ref

internal fun sendAudioUploadAction(
    uploadStarted: Ref.BooleanRef,
    model: P2PSessionViewModel,
    request: SendAudioRequest,
    onRendered: () -> Unit,
): () -> Unit = {
    startUpload(uploadStarted, model, request, onRendered)
}
