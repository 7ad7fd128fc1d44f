/*
 * Immutable record of one group member, identified by groupId plus uid, with flags as Int codes.
 */
package com.nortanex.db.model

/**
 * As a data class, equals and copy cover all nineteen fields, so a changed syncTime alone makes
 * two instances unequal.
 */
data class GroupMemberSyncEntity(
        val groupId: String,
        val uid: Int,

        val serverId: String,
        val groupNick: String,
        val srcNick: String,
        val groupAvatar: String,

        val groupRole: Int,
        val autoFlag: Int,
        val forbiddenFlag: Int,

        val forbiddenDuration: Long,

        val isAddress: Int,
        val msgFreeFlag: Int,

        val nickViewFlag: Int,
        val status: Int,
        val viewStatus: Int,
        val st: Long,

        val syncTime: Long,

        val createTime: String,
        val updateTime: String
)
