/*
 * Stores and reads the friend list in a greenDAO table, and every query here filters by an owner
 * uid that defaults to the one OwnerScopeUtils reports at call time. A bulk write replaces that
 * owner's whole set: it deletes the old rows first and then inserts the converted friends. Lookups
 * filter by owner and then by friend uid. queryAll sorts the rows, and queryAllEntity turns those
 * sorted rows into entities.
 */
package com.nortanex.db.dao;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.FriendListTableConverter;
import com.nortanex.db.model.FriendListEntity;
import com.nortanex.db.table.FriendListTable;
import com.nortanex.db.table.FriendListTableDao;
import com.nortanex.db.utils.OwnerScopeUtils;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;

public class FriendListTableCrud {
    /**
     * Every overload without an owner argument reads the owner through here, so its result follows
     * whichever uid is current when it is called.
     */
    private static long currUid() {
        return OwnerScopeUtils.getCurrUid();
    }

    /**
     * 用当前用户的好友列表整体替换旧数据
     */
    public static void insertOrReplaceInTx(List<MailListResp.Friend> friendList) {
        insertOrReplaceInTx(friendList, currUid());
    }

    /**
     * 先删除该用户的全部好友记录，再整体写入新列表
     */
    public static void insertOrReplaceInTx(List<MailListResp.Friend> friendList, long ownerUid) {
        FriendListTableDao dao = TioDBHelper.getDaoSession().getFriendListTableDao();
        List<FriendListTable> oldList = dao.queryBuilder()
                .where(FriendListTableDao.Properties.CurrUid.eq(ownerUid))
                .list();
        // The delete runs before the null or empty check, so passing null or an empty list still
        // clears all of this owner's friends.
        if (!oldList.isEmpty()) dao.deleteInTx(oldList);
        if (friendList == null || friendList.isEmpty()) return;

        List<FriendListTable> tableList = new ArrayList<>(friendList.size());
        for (MailListResp.Friend friend : friendList) {
            // The converter stamps each row with ownerUid, which is what lets the owner-filtered
            // queries below find it again.
            tableList.add(FriendListTableConverter.getInstance(friend, ownerUid));
        }
        dao.insertOrReplaceInTx(tableList);
    }

    public static FriendListTable queryByUid(int uid) {
        return queryByUid(uid, currUid());
    }

    public static FriendListTable queryByUid(int uid, long ownerUid) {
        // unique() returns null when no row matches, and greenDAO throws if more than one row has
        // this owner and uid.
        return TioDBHelper.getDaoSession().getFriendListTableDao().queryBuilder()
                .where(FriendListTableDao.Properties.CurrUid.eq(ownerUid),
                        FriendListTableDao.Properties.Uid.eq((long) uid))
                .unique();
    }

    public static List<FriendListTable> queryByUids(List<Integer> uidList) {
        // A null or empty input returns a new empty list without touching the database.
        if (uidList == null || uidList.isEmpty()) return new ArrayList<>();
        FriendListTableDao dao = TioDBHelper.getDaoSession().getFriendListTableDao();
        List<Long> longUidList = new ArrayList<>(uidList.size());
        for (Integer uid : uidList) {
            // Null entries are dropped; for example, [3, null, 7] becomes [3L, 7L].
            if (uid != null) longUidList.add(uid.longValue());
        }
        // If every entry was null, nothing is left to search for, so the IN query is never run
        // with an empty value list.
        if (longUidList.isEmpty()) return new ArrayList<>();
        return dao.queryBuilder()
                .where(FriendListTableDao.Properties.CurrUid.eq(currUid()),
                        FriendListTableDao.Properties.Uid.in(longUidList))
                .list();
    }

    public static List<FriendListTable> queryAll() {
        // Rows are sorted by chat index first, and ties are broken by remark name and then by
        // nick.
        return TioDBHelper.getDaoSession().getFriendListTableDao().queryBuilder()
                .where(FriendListTableDao.Properties.CurrUid.eq(currUid()))
                .orderAsc(FriendListTableDao.Properties.ChatIndex)
                .orderAsc(FriendListTableDao.Properties.RemarkName)
                .orderAsc(FriendListTableDao.Properties.Nick)
                .list();
    }

    public static List<FriendListEntity> queryAllEntity() {
        // The entities keep the sort order of queryAll.
        List<FriendListTable> tableList = queryAll();
        List<FriendListEntity> entityList = new ArrayList<>(tableList.size());
        for (FriendListTable table : tableList) {
            entityList.add(FriendListTableConverter.toEntity(table));
        }
        return entityList;
    }

    public static void insertOrReplace(FriendListTable friendListTable) {
        // The owner uid is not set here, so the row keeps whatever owner value it already carries.
        TioDBHelper.getDaoSession().getFriendListTableDao().insertOrReplace(friendListTable);
    }

    public static void update(FriendListTable friendListTable) {
        TioDBHelper.getDaoSession().getFriendListTableDao().update(friendListTable);
    }
}
