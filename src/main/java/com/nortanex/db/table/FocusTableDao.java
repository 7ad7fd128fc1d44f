/*
 * Maps FocusTable entities to a two-column SQLite table keyed by a text chat link id, for use by
 * greenDAO's generic insert, load, update and query code. createTable and dropTable manage the
 * schema, the two bindValues methods write an entity into a prepared statement, and readKey and
 * readEntity rebuild values from a cursor. The Properties ordinals, the CREATE column list, the
 * bind indexes and the cursor offsets share one column order, and all four must change together.
 */
package com.nortanex.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOCUS_TABLE".
*/
public class FocusTableDao extends AbstractDao<FocusTable, String> {

    public static final String TABLENAME = "FOCUS_TABLE";

    /**
     * Properties of entity FocusTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column. A property with ordinal n is read at cursor
         * offset+n and bound at statement index n+1.
         */
        public final static Property ChatLinkId = new Property(0, String.class, "chatLinkId", true, "CHAT_LINK_ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    }


    public FocusTableDao(DaoConfig config) {
        super(config);
    }
    
    public FocusTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOCUS_TABLE\" (" + //
                "\"CHAT_LINK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chatLinkId
                "\"CODE\" TEXT);"); // 1: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCUS_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FocusTable entity) {
        // The statement may be reused, and null fields are skipped below, so clearing first is
        // what leaves a null field as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String chatLinkId = entity.getChatLinkId();
        if (chatLinkId != null) {
            // Bind indexes are 1-based, so chatLinkId at ordinal 0 binds at index 1 and code at
            // ordinal 1 binds at index 2.
            stmt.bindString(1, chatLinkId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FocusTable entity) {
        // This performs the same binding as the DatabaseStatement version but for Android's
        // statement type, and the two must stay identical.
        stmt.clearBindings();
 
        String chatLinkId = entity.getChatLinkId();
        if (chatLinkId != null) {
            stmt.bindString(1, chatLinkId);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, which is 0 for a
        // plain select of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FocusTable readEntity(Cursor cursor, int offset) {
        FocusTable entity = new FocusTable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatLinkId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // code
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FocusTable entity, int offset) {
        // Overwrites both fields of an existing entity in place, so a NULL column also clears a
        // field that was set before.
        entity.setChatLinkId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FocusTable entity, long rowId) {
        // The key is the text column itself rather than SQLite's rowId, so the entity's own id is
        // returned unchanged after an insert.
        return entity.getChatLinkId();
    }
    
    @Override
    public String getKey(FocusTable entity) {
        if(entity != null) {
            return entity.getChatLinkId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FocusTable entity) {
        // A null chat link id means the entity has no key.
        return entity.getChatLinkId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
