package com.lanrafen.chat.feature.session.group.fragment

/**
 * Shared instance for send-videos callers that need no completion callback.
 */
internal object SendVideosNoOp : () -> Unit {
    override fun invoke() {
        // Default callback; does nothing
    }
}
