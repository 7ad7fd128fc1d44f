/*
 * Saves chat messages for one chat link in a greenDAO table and reads them back in ascending tt
 * order. History pages are written as a batch, and single notifications are written one by one;
 * both paths go through FriendMsgTableConverter. Paging backwards uses queryOlderByTt, which
 * fetches the newest rows before a given tt and then flips them so the oldest comes first.
 */
package com.nortanex.db.dao;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.FriendMsgTableConverter;
import com.nortanex.db.table.FriendMsgTable;
import com.nortanex.db.table.FriendMsgTableDao;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FriendMsgTableCrud {
    /**
     * 事务模式
     */
    public static void insertOrReplaceInTx(String chatlinkid,
                                           List<WxFriendMsgResp.DataBean> msgList,
                                           boolean isReplace) {
        // The method returns before the replace delete, so an empty or null page never wipes a
        // chat's stored history, even when isReplace is true.
        if (msgList == null || msgList.isEmpty()) return;
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        // When isReplace is set, every stored message of this chat is removed, so only the new
        // page remains. Otherwise, rows with a matching key are overwritten and all others are
        // kept.
        if (isReplace) deleteByChatlinkId(chatlinkid);
        List<FriendMsgTable> msgTableList = new ArrayList<>();
        for (WxFriendMsgResp.DataBean msg : msgList) {
            // Each message is tagged with the chatlinkid passed in, not one taken from the message
            // itself.
            msgTableList.add(FriendMsgTableConverter.getInstance(msg, chatlinkid));
        }
        dao.insertOrReplaceInTx(msgTableList);
    }

    public static void insertOrReplaceSingle(WxFriendChatNtf msg) {
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        // This converter takes no chatlinkid, so the chat link comes from the notification alone.
        FriendMsgTable friendMsgTable = FriendMsgTableConverter.getInstance(msg);
        dao.insertOrReplace(friendMsgTable);
    }

    public static void deleteByChatlinkId(String chatlinkid) {
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        List<FriendMsgTable> list = dao.queryBuilder()
                .where(FriendMsgTableDao.Properties.Chatlinkid.eq(chatlinkid))
                .list();
        if (list != null && !list.isEmpty()) {
            dao.deleteInTx(list);
        }
    }

    public static void deleteByMid(String mid) {
        // This matches the mid in every chat, unlike queryByMid, which also filters by chatlinkid.
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        List<FriendMsgTable> list = dao.queryBuilder()
                .where(FriendMsgTableDao.Properties.Mid.eq(mid))
                .list();
        if (list != null && !list.isEmpty()) {
            dao.deleteInTx(list);
        }
    }

    public static FriendMsgTable queryByMid(String chatlinkid, String mid) {
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        // This returns null when nothing matches, and greenDAO throws if the pair matches more
        // than one row.
        return dao.queryBuilder()
                .where(FriendMsgTableDao.Properties.Chatlinkid.eq(chatlinkid),
                        FriendMsgTableDao.Properties.Mid.eq(mid))
                .unique();
    }

    /**
     * Rows are strictly older than tt and returned oldest first; the limit keeps the rows nearest
     * to tt.
     */
    public static List<FriendMsgTable> queryOlderByTt(String chatlinkid, long tt, int limit) {
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        QueryBuilder<FriendMsgTable> queryBuilder = dao.queryBuilder()
                .where(FriendMsgTableDao.Properties.Chatlinkid.eq(chatlinkid),
                        FriendMsgTableDao.Properties.Tt.lt(tt))
                .orderDesc(FriendMsgTableDao.Properties.Tt);
        // A limit of zero or less fetches every older row.
        if (limit > 0) queryBuilder.limit(limit);
        List<FriendMsgTable> result = new ArrayList<>(queryBuilder.list());
        // For example, with tt=100, limit=2 and stored tt values 40, 60 and 80, the descending
        // query gives 80 and 60, and reversing that gives 60 and 80.
        Collections.reverse(result);
        return result;
    }

    public static List<FriendMsgTable> queryByChatlinkId(String chatlinkid) {
        FriendMsgTableDao dao = TioDBHelper.getDaoSession().getFriendMsgTableDao();
        // No limit is applied, so the whole chat is loaded oldest first.
        return dao.queryBuilder()
                .where(FriendMsgTableDao.Properties.Chatlinkid.eq(chatlinkid))
                .orderAsc(FriendMsgTableDao.Properties.Tt)
                .list();
    }
}
