package com.nortanex.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.nortanex.db.table.DaoMaster;
import com.nortanex.db.table.DaoSession;
import com.nortanex.db.upgrade.TioDBOpenHelper;
import com.nortanex.imclient.TioIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The local store: opens the database on first use, serializes transactions and posts table
 * events to the IM client's event engine.
 */
public class TioDBHelper {
    public static final String DB_NAME = "tio_chat.db";

    private static volatile DaoSession daoSession;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Null when there is no Application to open the database with.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            synchronized (TioDBHelper.class) {
                if (daoSession == null) {
                    Context context = Utils.getApp();
                    if (context == null) {
                        return null;
                    }
                    TioDBOpenHelper helper = new TioDBOpenHelper(context, DB_NAME);
                    daoSession = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Runs the work in one transaction on the single DB transaction thread.
     */
    public static void runInTx(Runnable runnable) {
        DbTxDispatcher.runInTx(runnable);
    }

    public static EventBus getEventEngine() {
        return TioIMClient.getInstance().getEventEngine();
    }

    public static Handler getUIHandler() {
        return uiHandler;
    }
}
