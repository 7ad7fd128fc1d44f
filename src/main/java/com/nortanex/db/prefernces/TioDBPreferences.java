package com.nortanex.db.prefernces;

import com.blankj.utilcode.util.SPUtils;

/**
 * The uid that owns the local rows; set when the current user is stored (CurrUserTableCrud).
 */
public class TioDBPreferences {
    private static final String SP_NAME = "tio_db_preferences";
    private static final String KEY_CURR_UID = "curr_uid";

    public static long getCurrUid() {
        return SPUtils.getInstance(SP_NAME).getLong(KEY_CURR_UID, 0L);
    }

    public static void saveCurrUid(long uid) {
        SPUtils.getInstance(SP_NAME).put(KEY_CURR_UID, uid);
    }
}
