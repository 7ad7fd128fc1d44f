/*
 * Orders chat list entries by turning each into a ChatListViewModel.ChatSortKey and comparing
 * those keys.
 */
package com.lanrafen.chat.feature.home.chat.v2

import com.nortanex.httpclient.model.response.ChatListResp

private object ChatListItemComparator : Comparator<ChatListResp.List> {
    override fun compare(
        o1: ChatListResp.List,
        o2: ChatListResp.List
    ): Int {
        // Both sides use the same ChatSortKey.from mapping, so the order is whatever ChatSortKey's
        // compareTo defines.
        return ChatListViewModel.ChatSortKey.from(o1).compareTo(ChatListViewModel.ChatSortKey.from(o2))
    }
}
