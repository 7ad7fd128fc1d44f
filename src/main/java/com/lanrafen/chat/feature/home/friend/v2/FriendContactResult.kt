package com.lanrafen.chat.feature.home.friend.v2

import com.lanrafen.chat.feature.home.friend.adapter.model.IData

/**
 * 联系人列表结果，封装 IData 和联系人数量
 */
data class FriendContactResult(
    val data: IData,
    val friendNum: Int
)
