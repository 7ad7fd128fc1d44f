/*
 * Stores and reads group-member sync snapshots in the shared DAO session, and every read and
 * delete filters on the current user's uid so that rows saved under different accounts stay apart.
 * Writes turn each response DataBean into a table row through GroupMemberSyncTableConverter,
 * stamped with an owner uid. Reads select by (currUid, groupId) and optionally uid, and
 * queryLatestSt reports the highest st stored for a group.
 */
package com.nortanex.db.dao

import com.nortanex.db.TioDBHelper
import com.nortanex.db.converter.GroupMemberSyncTableConverter
import com.nortanex.db.table.GroupMemberSyncTable
import com.nortanex.db.table.GroupMemberSyncTableDao
import com.nortanex.db.utils.OwnerScopeUtils
import com.nortanex.imclient.model.body.wx.WxGroupMemberSyncResp

/**
 * 群成员同步表 CRUD（按当前用户 currUid 隔离）。
 */
object GroupMemberSyncTableCrud {

    /**
     * This is a getter, so the uid is read again on every access and each call uses whoever is
     * current at that moment, not a value fixed when the object was first used.
     */
    private val currUid: Long get() = OwnerScopeUtils.getCurrUid()

    /**
     * 批量插入或替换群成员同步快照。
     */
    @JvmStatic
    fun insertOrReplaceInTx(data: List<WxGroupMemberSyncResp.DataBean>?) {
        insertOrReplaceInTx(data, currUid)
    }

    @JvmStatic
    fun insertOrReplaceInTx(data: List<WxGroupMemberSyncResp.DataBean>?, ownerUid: Long) {
        // Null or empty input returns before the database is touched, so no empty transaction is
        // opened.
        if (data.isNullOrEmpty()) return
        // The whole converted batch is written in one transaction, and a row whose key already
        // exists is overwritten instead of being added twice.
        TioDBHelper.getDaoSession().groupMemberSyncTableDao
            .insertOrReplaceInTx(data.map { GroupMemberSyncTableConverter.toTable(it, ownerUid) })
    }

    /**
     * 按 (currUid, groupId) 查询同步表，并按 st 倒序。
     */
    @JvmStatic
    fun queryByGroupId(groupId: String): List<GroupMemberSyncTable> {
        // Results come newest st first, and a group with no rows gives an empty list.
        return TioDBHelper.getDaoSession().groupMemberSyncTableDao.queryBuilder()
            .where(
                GroupMemberSyncTableDao.Properties.CurrUid.eq(currUid),
                GroupMemberSyncTableDao.Properties.GroupId.eq(groupId)
            )
            .orderDesc(GroupMemberSyncTableDao.Properties.St)
            .list()
    }

    /**
     * 按 (currUid, groupId, uid) 精确查询单个成员同步记录。
     */
    @JvmStatic
    fun queryByGroupIdAndUid(groupId: String, uid: Int): GroupMemberSyncTable? {
        // Because of limit(1), unique() sees at most one row, so duplicate rows for the same
        // triple return one of them instead of failing; no match returns null.
        return TioDBHelper.getDaoSession().groupMemberSyncTableDao.queryBuilder()
            .where(
                GroupMemberSyncTableDao.Properties.CurrUid.eq(currUid),
                GroupMemberSyncTableDao.Properties.GroupId.eq(groupId),
                GroupMemberSyncTableDao.Properties.Uid.eq(uid)
            )
            .limit(1)
            .unique()
    }

    /**
     * 按 (currUid, groupId, uid in uids) 查询成员同步记录。
     */
    @JvmStatic
    fun queryByGroupIdAndUids(groupId: String, uids: Collection<Int>): List<GroupMemberSyncTable> {
        // An empty uid collection returns at once, so no IN clause with no values is ever built.
        if (uids.isEmpty()) return emptyList()
        return TioDBHelper.getDaoSession().groupMemberSyncTableDao.queryBuilder()
            .where(
                GroupMemberSyncTableDao.Properties.CurrUid.eq(currUid),
                GroupMemberSyncTableDao.Properties.GroupId.eq(groupId),
                GroupMemberSyncTableDao.Properties.Uid.`in`(uids)
            )
            .list()
    }

    /**
     * 获取当前群成员同步表的最大 st。
     */
    @JvmStatic
    fun queryLatestSt(groupId: String): Long {
        // The ordering is the same as queryByGroupId but limited to one row, so top is the row
        // with the largest st for this user and group.
        val top = TioDBHelper.getDaoSession().groupMemberSyncTableDao.queryBuilder()
            .where(
                GroupMemberSyncTableDao.Properties.CurrUid.eq(currUid),
                GroupMemberSyncTableDao.Properties.GroupId.eq(groupId)
            )
            .orderDesc(GroupMemberSyncTableDao.Properties.St)
            .limit(1)
            .unique()
        // A group with no stored rows yields 0.
        return top?.st ?: 0L
    }

    /**
     * 删除某个群聊在当前用户命名空间下的全部成员同步数据。
     */
    @JvmStatic
    fun deleteByGroupId(groupId: String) {
        val dao = TioDBHelper.getDaoSession().groupMemberSyncTableDao
        // Matching rows are loaded as entities and then deleted in one transaction, and nothing is
        // written when none match.
        val rows = dao.queryBuilder()
            .where(
                GroupMemberSyncTableDao.Properties.CurrUid.eq(currUid),
                GroupMemberSyncTableDao.Properties.GroupId.eq(groupId)
            )
            .list()
        if (rows.isNotEmpty()) dao.deleteInTx(rows)
    }
}
