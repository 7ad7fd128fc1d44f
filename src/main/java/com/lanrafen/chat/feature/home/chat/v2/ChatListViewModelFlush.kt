/*
 * Applies a batch of queued incremental deletes and updated entries to the chat list state while
 * holding stateMutex.
 */
package com.lanrafen.chat.feature.home.chat.v2

import com.nortanex.httpclient.model.response.ChatListResp
import kotlinx.coroutines.sync.withLock

private suspend fun ChatListViewModel.flushPendingEvents(
    events: ChatListViewModel.PendingIncrementalEvents,
    list: List<ChatListResp.List>,
) {
    stateMutex.withLock {
        // Deletes run before upserts inside one lock, so other stateMutex holders never see half a
        // batch.
        removeItemsInternal(events.deletes)
        upsertItemsInternal(list)
    }
}
