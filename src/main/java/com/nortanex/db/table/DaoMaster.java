package com.nortanex.db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version {@value #SCHEMA_VERSION}: creates and drops the nine tables and opens
 * DaoSessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatListTableDao.createTable(db, ifNotExists);
        CurrUserTableDao.createTable(db, ifNotExists);
        FocusTableDao.createTable(db, ifNotExists);
        FriendListTableDao.createTable(db, ifNotExists);
        FriendMsgTableDao.createTable(db, ifNotExists);
        GroupMemberSyncTableDao.createTable(db, ifNotExists);
        IpInfoTableDao.createTable(db, ifNotExists);
        MessageCurrentTableDao.createTable(db, ifNotExists);
        SessionSyncStateTableDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatListTableDao.dropTable(db, ifExists);
        CurrUserTableDao.dropTable(db, ifExists);
        FocusTableDao.dropTable(db, ifExists);
        FriendListTableDao.dropTable(db, ifExists);
        FriendMsgTableDao.dropTable(db, ifExists);
        GroupMemberSyncTableDao.dropTable(db, ifExists);
        IpInfoTableDao.dropTable(db, ifExists);
        MessageCurrentTableDao.dropTable(db, ifExists);
        SessionSyncStateTableDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatListTableDao.class);
        registerDaoClass(CurrUserTableDao.class);
        registerDaoClass(FocusTableDao.class);
        registerDaoClass(FriendListTableDao.class);
        registerDaoClass(FriendMsgTableDao.class);
        registerDaoClass(GroupMemberSyncTableDao.class);
        registerDaoClass(IpInfoTableDao.class);
        registerDaoClass(MessageCurrentTableDao.class);
        registerDaoClass(SessionSyncStateTableDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
