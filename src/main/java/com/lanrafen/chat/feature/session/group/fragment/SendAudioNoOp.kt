package com.lanrafen.chat.feature.session.group.fragment

/**
 * One shared instance serves every caller that needs no completion callback.
 */
internal object SendAudioNoOp : () -> Unit {
    override fun invoke() {
        // Default callback; does nothing
    }
}
