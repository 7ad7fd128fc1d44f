package com.nortanex.db.dao;

import com.nortanex.db.TioDBHelper;
import com.nortanex.db.prefernces.TioDBPreferences;
import com.nortanex.db.table.CurrUserTable;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * The logged-in user: one row, whose uid owns the other tables' rows.
 */
public class CurrUserTableCrud {

    public static void insert(UserCurrResp user) {
        if (user == null) {
            return;
        }
        CurrUserTable table = new CurrUserTable((long) user.id, user.loginname, user.nick, user.avatar, user.roles);
        TioDBHelper.getDaoSession().runInTx(() -> {
            TioDBHelper.getDaoSession().getCurrUserTableDao().deleteAll();
            TioDBHelper.getDaoSession().getCurrUserTableDao().insert(table);
        });
        TioDBPreferences.saveCurrUid(user.id);
    }

    public static CurrUserTable curr_query() {
        return TioDBHelper.getDaoSession().getCurrUserTableDao().queryBuilder().limit(1).unique();
    }

    public static void curr_delete() {
        TioDBHelper.getDaoSession().getCurrUserTableDao().deleteAll();
        TioDBPreferences.saveCurrUid(0L);
    }

    public static String curr_getNick() {
        CurrUserTable table = curr_query();
        return table == null ? null : table.getNick();
    }

    public static String curr_getAvatar() {
        CurrUserTable table = curr_query();
        return table == null ? null : table.getAvatar();
    }

    /**
     * The user row carries no message-remind setting, so the caller's default holds.
     */
    public static boolean curr_isOpenMsgRemind(boolean defaultValue) {
        return defaultValue;
    }
}
