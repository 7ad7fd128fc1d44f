package com.nortanex.db.dao;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.converter.ChatListTableConverter;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.ChatListTable;
import com.nortanex.db.table.ChatListTableDao;
import com.nortanex.httpclient.model.response.ChatListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list (one row per conversation) of the current owner.
 */
public class ChatListTableCrud {

    private static ChatListTableDao dao() {
        return TioDBHelper.getDaoSession().getChatListTableDao();
    }

    public static ChatListTable query_chatLinkId(String chatLinkId) {
        return query_chatLinkId(chatLinkId, TioDBPreferences.getCurrUid());
    }

    public static ChatListTable query_chatLinkId(String chatLinkId, long currUid) {
        if (chatLinkId == null) {
            return null;
        }
        return dao().queryBuilder()
                .where(ChatListTableDao.Properties.Uid.eq(currUid), ChatListTableDao.Properties.Id.eq(chatLinkId))
                .unique();
    }

    /**
     * The p2p conversation with the user bizid.
     */
    public static ChatListTable query_p2p_by_bizid(String bizid) {
        List<ChatListTable> list = dao().queryBuilder()
                .where(ChatListTableDao.Properties.Uid.eq(TioDBPreferences.getCurrUid()),
                        ChatListTableDao.Properties.Chatmode.eq(1),
                        ChatListTableDao.Properties.Bizid.eq(bizid))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static ChatListResp queryAll_ChatListResp() {
        List<ChatListTable> list = dao().queryBuilder()
                .where(ChatListTableDao.Properties.Uid.eq(TioDBPreferences.getCurrUid()))
                .list();
        ChatListResp resp = new ChatListResp();
        for (ChatListTable table : list) {
            resp.add(ChatListTableConverter.convert2ChatListResp(table));
        }
        return resp;
    }

    public static void insertOrReplace(ChatListTable table) {
        dao().insertOrReplace(table);
    }

    /**
     * Replaces the owner's whole chat list with the server's.
     */
    public static void insertOrReplaceInTx(ChatListResp resp) {
        long currUid = TioDBPreferences.getCurrUid();
        List<ChatListTable> tables = new ArrayList<>();
        if (resp != null) {
            for (ChatListResp.List item : resp) {
                tables.add(ChatListTableConverter.getInstance(item, currUid));
            }
        }
        TioDBHelper.getDaoSession().runInTx(() -> {
            dao().queryBuilder().where(ChatListTableDao.Properties.Uid.eq(currUid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao().insertOrReplaceInTx(tables);
        });
    }

    public static void update(ChatListTable table) {
        dao().update(table);
    }

    public static void updateMsgresume(ChatListTable table) {
        dao().update(table);
    }

    public static void delete_chatLinkId(String chatLinkId) {
        delete_chatLinkId(chatLinkId, TioDBPreferences.getCurrUid());
    }

    public static void delete_chatLinkId(String chatLinkId, long currUid) {
        dao().queryBuilder()
                .where(ChatListTableDao.Properties.Uid.eq(currUid), ChatListTableDao.Properties.Id.eq(chatLinkId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().detachAll();
    }

    public static ChatListTable update_topFlag(String chatLinkId, int topFlag) {
        return update_topFlag(chatLinkId, topFlag, TioDBPreferences.getCurrUid());
    }

    /**
     * Null when the owner has no such row.
     */
    public static ChatListTable update_topFlag(String chatLinkId, int topFlag, long currUid) {
        ChatListTable table = query_chatLinkId(chatLinkId, currUid);
        if (table != null) {
            table.setTopflag(topFlag);
            dao().update(table);
        }
        return table;
    }

    public static ChatListTable update_toReadFlag(String chatLinkId, int toReadFlag, long currUid) {
        ChatListTable table = query_chatLinkId(chatLinkId, currUid);
        if (table != null) {
            table.setToreadflag(toReadFlag);
            dao().update(table);
        }
        return table;
    }

    /**
     * When mid is the row's last message, its summary becomes c; else nothing changes and null is
     * returned.
     */
    public static ChatListTable updateMsgresumeIfLastMsg(String chatLinkId, String mid, String c, long currUid) {
        ChatListTable table = query_chatLinkId(chatLinkId, currUid);
        if (table == null || mid == null || !mid.equals(table.getLastmsgid())) {
            return null;
        }
        table.setMsgresume(c);
        dao().update(table);
        return table;
    }
}
