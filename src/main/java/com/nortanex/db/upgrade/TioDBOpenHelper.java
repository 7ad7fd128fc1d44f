/*
 * Opens the greenDAO database and, when the schema version changes, migrates it through
 * MigrationHelper instead of simply dropping it. MigrationHelper copies the rows of each listed
 * table into temporary tables, calls the listener to drop and recreate every table known to
 * DaoMaster, then copies the saved rows back into matching columns. Tables whose DAO is left out
 * of the list are recreated empty, so a new DAO whose data must survive upgrades has to be added
 * there.
 */
package com.nortanex.db.upgrade;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.nortanex.db.table.ChatListTableDao;
import com.nortanex.db.table.CurrUserTableDao;
import com.nortanex.db.table.DaoMaster;
import com.nortanex.db.table.FocusTableDao;
import com.nortanex.db.table.FriendListTableDao;
import com.nortanex.db.table.FriendMsgTableDao;
import com.nortanex.db.table.GroupMemberSyncTableDao;
import com.nortanex.db.table.IpInfoTableDao;
import com.nortanex.db.table.MessageCurrentTableDao;
import com.nortanex.db.table.SessionSyncStateTableDao;

import org.greenrobot.greendao.database.Database;

public class TioDBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * name is the database file name handed to DaoMaster.OpenHelper.
     */
    public TioDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener is how MigrationHelper drops and recreates the schema; both steps go
        // through DaoMaster so the recreated tables follow the current entity definitions.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, ChatListTableDao.class,
                FocusTableDao.class,
                CurrUserTableDao.class,
                IpInfoTableDao.class,
                FriendListTableDao.class,
                FriendMsgTableDao.class,
                GroupMemberSyncTableDao.class,
                MessageCurrentTableDao.class,
                SessionSyncStateTableDao.class
        );
    }

}
