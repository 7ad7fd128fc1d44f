/*
 * Immutable record of one friend entry; every field is non-null, both timestamps are strings, and
 * rawBizData holds extra data as one string.
 */
package com.nortanex.db.model

data class FriendListEntity(

        val uid: Int,
        val friendId: String,
        val nick: String,
        val avatar: String,

        val remarkName: String,

        val chatIndex: String,

        val status: Int,
        val msgFreeFlag: Int,

        val phone: String,
        val createTime: String,
        val updateTime: String,

        val rawBizData: String
)
