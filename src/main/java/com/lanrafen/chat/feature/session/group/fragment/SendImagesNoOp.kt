package com.lanrafen.chat.feature.session.group.fragment

/**
 * Shared instance for send-images callers that need no completion callback.
 */
internal object SendImagesNoOp : () -> Unit {
    override fun invoke() {
        // Default callback; does nothing
    }
}
