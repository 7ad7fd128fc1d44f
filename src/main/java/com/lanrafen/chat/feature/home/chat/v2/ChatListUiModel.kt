/*
 * Holds one chat row ready for display: titles, subtitle text, time label, unread count and flags,
 * alongside the response entry they came from.
 */
package com.lanrafen.chat.feature.home.chat.v2

import com.nortanex.httpclient.model.response.ChatListResp

/**
 * raw keeps the source ChatListResp.List so row handlers can reach the full entry, and data-class
 * equality compares every field, raw included.
 */
data class ChatListUiModel(
    val id: String,
    val chatLinkId: String,
    val bizId: String,
    val chatMode: Int,
    val groupType: String,
    val avatar: String?,
    val title: String,
    val subtitle: String,
    val subtitleSpannable: CharSequence,
    val timeText: String,
    val unreadCount: Int,
    val muted: Boolean,
    val top: Boolean,
    val favorite: Boolean,
    val showGroupIcon: Boolean,
    val showChannelIcon: Boolean,
    val isSystemNotification: Boolean,
    val raw: ChatListResp.List,
)
