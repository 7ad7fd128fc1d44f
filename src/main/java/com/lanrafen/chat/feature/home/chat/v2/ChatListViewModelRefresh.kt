/*
 * Replaces the whole chat list under stateMutex and hands back the negated result of
 * replaceAllInternal.
 */
package com.lanrafen.chat.feature.home.chat.v2

import com.nortanex.httpclient.model.response.ChatListResp
import kotlinx.coroutines.sync.withLock

private suspend fun ChatListViewModel.replaceAllAndCheckRefresh(
    list: List<ChatListResp.List>,
): Boolean {
    return stateMutex.withLock {
        // The negation makes this return true exactly when replaceAllInternal returns false.
        !replaceAllInternal(
            list,
            true,
        )
    }
}
