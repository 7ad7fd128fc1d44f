/*
 * Maps SessionSyncStateTable to the SQLite table SESSION_SYNC_STATE_TABLE through greenDAO's
 * AbstractDao, with the String idKey as primary key. Properties ordinals, the CREATE TABLE column
 * list, bind positions (ordinal plus one) and cursor offsets (offset plus ordinal) must all agree,
 * so adding or reordering a field means editing each of them. createTable and dropTable manage the
 * schema, and bindValues writes an entity into a reused statement. readEntity reads one back, and
 * the key methods expose idKey to AbstractDao.
 */
package com.nortanex.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SessionSyncStateTableDao extends AbstractDao<SessionSyncStateTable, String> {

    public static final String TABLENAME = "SESSION_SYNC_STATE_TABLE";

    /**
     * Properties of entity SessionSyncStateTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column ordinal used in bind and read positions; true marks IdKey
         * as the primary key.
         */
        public final static Property IdKey = new Property(0, String.class, "idKey", true, "ID_KEY");
        public final static Property CurrUid = new Property(1, long.class, "currUid", false, "CURR_UID");
        public final static Property Chatmode = new Property(2, int.class, "chatmode", false, "CHATMODE");
        public final static Property Chatlinkid = new Property(3, String.class, "chatlinkid", false, "CHATLINKID");
        public final static Property LastCheckedSeq = new Property(4, long.class, "lastCheckedSeq", false, "LAST_CHECKED_SEQ");
        public final static Property LastContiguousSeq = new Property(5, long.class, "lastContiguousSeq", false, "LAST_CONTIGUOUS_SEQ");
        public final static Property GapFromSeq = new Property(6, long.class, "gapFromSeq", false, "GAP_FROM_SEQ");
        public final static Property UpdatedAt = new Property(7, long.class, "updatedAt", false, "UPDATED_AT");
    }


    public SessionSyncStateTableDao(DaoConfig config) {
        super(config);
    }
    
    public SessionSyncStateTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the unique index statement, so calling this twice with true
        // fails on neither the table nor the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except CHATLINKID is NOT NULL. The unique index created next covers
        // CURR_UID, CHATMODE and CHATLINKID, and SQLite treats NULLs as distinct in unique
        // indexes, so rows with a null chatlinkid do not collide on it.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_SYNC_STATE_TABLE\" (" + //
                "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: idKey
                "\"CURR_UID\" INTEGER NOT NULL ," + // 1: currUid
                "\"CHATMODE\" INTEGER NOT NULL ," + // 2: chatmode
                "\"CHATLINKID\" TEXT," + // 3: chatlinkid
                "\"LAST_CHECKED_SEQ\" INTEGER NOT NULL ," + // 4: lastCheckedSeq
                "\"LAST_CONTIGUOUS_SEQ\" INTEGER NOT NULL ," + // 5: lastContiguousSeq
                "\"GAP_FROM_SEQ\" INTEGER NOT NULL ," + // 6: gapFromSeq
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 7: updatedAt
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_" + TABLENAME + "_CURR_UID_CHATMODE_CHATLINKID ON \"" + TABLENAME + "\" (\"CURR_UID\" ASC,\"CHATMODE\" ASC,\"CHATLINKID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping a table in SQLite also drops its indexes, so the unique index needs no separate
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionSyncStateTable entity) {
        // The statement is reused across entities and the null branches below skip binding, so
        // without clearing, a null idKey or chatlinkid would inherit the previous entity's value.
        stmt.clearBindings();

        String idKey = entity.getIdKey();
        // A null idKey leaves position 1 as NULL, which the NOT NULL primary key rejects on
        // insert.
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        // SQLite bind positions are 1-based, hence each property ordinal plus one.
        stmt.bindLong(1 + 1, entity.getCurrUid());
        stmt.bindLong(2 + 1, entity.getChatmode());

        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(3 + 1, chatlinkid);
        }
        stmt.bindLong(4 + 1, entity.getLastCheckedSeq());
        stmt.bindLong(5 + 1, entity.getLastContiguousSeq());
        stmt.bindLong(6 + 1, entity.getGapFromSeq());
        stmt.bindLong(7 + 1, entity.getUpdatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionSyncStateTable entity) {
        // This binds exactly as the DatabaseStatement overload above does, so the two must be
        // changed together.
        stmt.clearBindings();

        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(1 + 1, entity.getCurrUid());
        stmt.bindLong(2 + 1, entity.getChatmode());

        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(3 + 1, chatlinkid);
        }
        stmt.bindLong(4 + 1, entity.getLastCheckedSeq());
        stmt.bindLong(5 + 1, entity.getLastContiguousSeq());
        stmt.bindLong(6 + 1, entity.getGapFromSeq());
        stmt.bindLong(7 + 1, entity.getUpdatedAt());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionSyncStateTable readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read with getLong or getInt without a null check, while the two
        // TEXT columns map SQL NULL to Java null.
        SessionSyncStateTable entity = new SessionSyncStateTable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idKey
            cursor.getLong(offset + 1), // currUid
            cursor.getInt(offset + 2), // chatmode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatlinkid
            cursor.getLong(offset + 4), // lastCheckedSeq
            cursor.getLong(offset + 5), // lastContiguousSeq
            cursor.getLong(offset + 6), // gapFromSeq
            cursor.getLong(offset + 7) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionSyncStateTable entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrUid(cursor.getLong(offset + 1));
        entity.setChatmode(cursor.getInt(offset + 2));
        entity.setChatlinkid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastCheckedSeq(cursor.getLong(offset + 4));
        entity.setLastContiguousSeq(cursor.getLong(offset + 5));
        entity.setGapFromSeq(cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SessionSyncStateTable entity, long rowId) {
        // The key is the entity's own text, not an autoincrement value, so the SQLite rowId is
        // ignored and idKey is returned unchanged.
        return entity.getIdKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SessionSyncStateTable entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SessionSyncStateTable entity) {
        // Unlike getKey, there is no null check on the entity itself; an entity counts as keyed
        // only once idKey is set.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh operations accept this entity type.
        return true;
    }
    
}
