package com.lanrafen.chat.feature.session.group.fragment

/**
 * Shared instance for send-file callers that need no completion callback.
 */
internal object SendFileNoOp : () -> Unit {
    override fun invoke() {
        // Default callback; does nothing
    }
}
