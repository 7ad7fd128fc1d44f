/*
 * Maps a server group-member sync record into a table row stamped with an owner UID, and maps a
 * stored row into the business entity. The one-argument toTable reads the owner from
 * OwnerScopeUtils.getCurrUid() and delegates to the two-argument form. Text fields that are null
 * become empty strings in both directions, so the outputs carry "" instead of null for those
 * columns.
 */
package com.nortanex.db.converter

import com.nortanex.db.model.GroupMemberSyncEntity
import com.nortanex.db.table.GroupMemberSyncTable
import com.nortanex.db.utils.OwnerScopeUtils
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp

/**
 * GroupMemberSync 数据模型转换工具
 * 
 * 负责在以下三种模型之间互相转换：
 * - WxGroupMemberSyncResp.DataBean: 网络响应中的数据模型
 * - GroupMemberSyncTable: 数据库表实体
 * - GroupMemberSyncEntity: 业务实体
 */
object GroupMemberSyncTableConverter {

    /** 使用当前用户 UID 作为所有者 */
    fun toTable(bean: WxGroupMemberSyncResp.DataBean): GroupMemberSyncTable {
        return toTable(bean, OwnerScopeUtils.getCurrUid())
    }

    /**
     * WxGroupMemberSyncResp.DataBean -> GroupMemberSyncTable
     * 
     * 将网络响应的数据模型转换为数据库表实体
     * 
     * @param bean 网络响应的数据模型
     * @param ownerUid 数据所有者 UID
     */
    fun toTable(bean: WxGroupMemberSyncResp.DataBean, ownerUid: Long): GroupMemberSyncTable {
        val table = GroupMemberSyncTable()
        val currUid = ownerUid

        table.currUid = currUid
        // The key combines the owner, the group and the member. The same member in the same group
        // then gets distinct rows under different accounts. The raw bean.groupid is passed here,
        // before the empty-string default applied to groupId below.
        table.idKey = GroupMemberSyncTable.buildIdKey(currUid, bean.groupid, bean.uid)
        table.serverId = bean.id ?: ""
        table.groupId = bean.groupid ?: ""
        table.uid = bean.uid
        table.groupNick = bean.groupnick ?: ""
        table.srcNick = bean.srcnick ?: ""
        table.groupAvatar = bean.groupavator ?: ""
        table.groupRole = bean.grouprole
        table.autoFlag = bean.autoflag
        table.forbiddenFlag = bean.forbiddenflag
        table.forbiddenDuration = bean.forbiddenduration
        table.isAddress = bean.isaddress
        table.msgFreeFlag = bean.msgfreeflag
        table.nickViewFlag = bean.nickviewflag
        table.status = bean.status
        table.viewStatus = bean.viewstatus
        table.st = bean.st
        table.syncTime = bean.syncTime
        table.createTime = bean.createtime ?: ""
        table.updateTime = bean.updatetime ?: ""
        // updatedAt is the local conversion time in milliseconds, while createTime and updateTime
        // are the server's strings copied unchanged.
        table.updatedAt = System.currentTimeMillis()

        return table
    }

    /**
     * GroupMemberSyncTable -> GroupMemberSyncEntity
     * 
     * 将数据库表实体转换为业务实体
     * 
     * @param table 数据库表实体
     */
    fun toEntity(table: GroupMemberSyncTable): GroupMemberSyncEntity {
        // Arguments are positional, so their order must match the GroupMemberSyncEntity
        // constructor. The row's owner, idKey and updatedAt are not carried into the entity.
        return GroupMemberSyncEntity(
            table.groupId ?: "",
            table.uid,
            table.serverId ?: "",
            table.groupNick ?: "",
            table.srcNick ?: "",
            table.groupAvatar ?: "",
            table.groupRole,
            table.autoFlag,
            table.forbiddenFlag,
            table.forbiddenDuration,
            table.isAddress,
            table.msgFreeFlag,
            table.nickViewFlag,
            table.status,
            table.viewStatus,
            table.st,
            table.syncTime,
            table.createTime ?: "",
            table.updateTime ?: ""
        )
    }
}
