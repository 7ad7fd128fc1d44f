/*
 * Callback that records in a shared boolean ref that the audio upload began, then sends the
 * request through the view model and runs onRendered.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.lanrafen.chat.feature.session.common.model.SendAudioRequest
import kotlin.jvm.internal.Ref

private class SendAudioStartUpload(
    private val uploadStarted: Ref.BooleanRef,
    private val model: GroupSessionViewModel,
    private val request: SendAudioRequest,
    private val onRendered: () -> Unit
) : () -> Unit {
    override fun invoke() {
        uploadStarted.element = true
        model.sendAudio(request)
        onRendered()
    }
}
