package com.lanrafen.chat.feature.home.chat.v2

enum class ChatListPayload {
    AVATAR,
    TITLE,
    SUBTITLE,
    TIME,
    UNREAD,
    TOP,
    ICON,
    ACTIONS,
}
