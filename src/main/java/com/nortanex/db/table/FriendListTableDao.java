/*
 * Maps FriendListTable entities to a fourteen-column SQLite table keyed by a text idKey. When it
 * creates the table, it also adds a unique index on the CURR_UID and UID pair and plain indexes on
 * REMARK_NAME and CHAT_INDEX. greenDAO's base DAO calls bindValues to write entities into prepared
 * insert and update statements, and calls readKey and readEntity to rebuild them from cursors. The
 * column order in Properties, the CREATE statement, the 1-based bind indexes and the cursor
 * offsets form one contract, where ordinal n is bound at n+1 and read at offset+n. Adding or
 * moving a column therefore means changing all four.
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
 * DAO for table "FRIEND_LIST_TABLE".
*/
public class FriendListTableDao extends AbstractDao<FriendListTable, String> {

    public static final String TABLENAME = "FRIEND_LIST_TABLE";

    /**
     * Properties of entity FriendListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * IdKey is the only primary key property. CurrUid, Status and MsgFreeFlag use primitive
         * types and map to NOT NULL columns, while every other column is nullable.
         */
        public final static Property IdKey = new Property(0, String.class, "idKey", true, "ID_KEY");
        public final static Property CurrUid = new Property(1, long.class, "currUid", false, "CURR_UID");
        /**
         * Uid is boxed so that a NULL column reads back as null rather than 0.
         */
        public final static Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public final static Property FriendId = new Property(3, String.class, "friendId", false, "FRIEND_ID");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property RemarkName = new Property(6, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property ChatIndex = new Property(7, String.class, "chatIndex", false, "CHAT_INDEX");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property MsgFreeFlag = new Property(9, int.class, "msgFreeFlag", false, "MSG_FREE_FLAG");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RawBizData = new Property(13, String.class, "rawBizData", false, "RAW_BIZ_DATA");
    }


    public FriendListTableDao(DaoConfig config) {
        super(config);
    }
    
    public FriendListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because their binds below are unconditional. The
        // unique index created next rejects a second row with the same CURR_UID and UID, but
        // SQLite treats NULL UIDs as distinct, so rows without a uid never conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_LIST_TABLE\" (" + //
                "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: idKey
                "\"CURR_UID\" INTEGER NOT NULL ," + // 1: currUid
                "\"UID\" INTEGER," + // 2: uid
                "\"FRIEND_ID\" TEXT," + // 3: friendId
                "\"NICK\" TEXT," + // 4: nick
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"REMARK_NAME\" TEXT," + // 6: remarkName
                "\"CHAT_INDEX\" TEXT," + // 7: chatIndex
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"MSG_FREE_FLAG\" INTEGER NOT NULL ," + // 9: msgFreeFlag
                "\"PHONE\" TEXT," + // 10: phone
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"UPDATE_TIME\" TEXT," + // 12: updateTime
                "\"RAW_BIZ_DATA\" TEXT);"); // 13: rawBizData
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FRIEND_LIST_TABLE_CURR_UID_UID ON \"FRIEND_LIST_TABLE\"" +
                " (\"CURR_UID\" ASC,\"UID\" ASC);");
        // The same constraint string is reused, so IF NOT EXISTS also guards each index. These two
        // indexes speed up lookups and ordering by remark name and chat index without enforcing
        // uniqueness.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FRIEND_LIST_TABLE_REMARK_NAME ON \"FRIEND_LIST_TABLE\"" +
                " (\"REMARK_NAME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FRIEND_LIST_TABLE_CHAT_INDEX ON \"FRIEND_LIST_TABLE\"" +
                " (\"CHAT_INDEX\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its three indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_LIST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendListTable entity) {
        // Clearing first matters because nullable fields are bound only when they are non-null.
        // Without it, a reused statement would keep the previous entity's value in those slots.
        stmt.clearBindings();
 
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        // currUid is primitive, so it is always bound, and an entity that was never given one
        // stores 0.
        stmt.bindLong(2, entity.getCurrUid());
 
        Long uid = entity.getUid();
        if (uid != null) {
            // For example, uid at ordinal 2 binds at index 3 and is read back from offset+2.
            stmt.bindLong(3, uid);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(4, friendId);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(7, remarkName);
        }
 
        String chatIndex = entity.getChatIndex();
        if (chatIndex != null) {
            stmt.bindString(8, chatIndex);
        }
        // The int fields are widened to long for binding, so ordinals 8 and 9 go to indexes 9 and
        // 10.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getMsgFreeFlag());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
 
        String rawBizData = entity.getRawBizData();
        if (rawBizData != null) {
            stmt.bindString(14, rawBizData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendListTable entity) {
        // This mirrors the DatabaseStatement version for Android's statement type, so any change
        // to one binding must also be made in the other.
        stmt.clearBindings();
 
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(2, entity.getCurrUid());
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(3, uid);
        }
 
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(4, friendId);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(7, remarkName);
        }
 
        String chatIndex = entity.getChatIndex();
        if (chatIndex != null) {
            stmt.bindString(8, chatIndex);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getMsgFreeFlag());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(13, updateTime);
        }
 
        String rawBizData = entity.getRawBizData();
        if (rawBizData != null) {
            stmt.bindString(14, rawBizData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block of columns. The offset lets the same code
        // read entities whose columns don't start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FriendListTable readEntity(Cursor cursor, int offset) {
        // The arguments are passed in constructor order, which is also column order. The
        // primitives are read without a null check because their columns are NOT NULL.
        FriendListTable entity = new FriendListTable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idKey
            cursor.getLong(offset + 1), // currUid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friendId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remarkName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chatIndex
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // msgFreeFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // updateTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // rawBizData
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendListTable entity, int offset) {
        // Refills an existing entity so that every field reflects the current row, including
        // fields that become null.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrUid(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFriendId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarkName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatIndex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setMsgFreeFlag(cursor.getInt(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRawBizData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FriendListTable entity, long rowId) {
        // The key is the text idKey rather than SQLite's rowId, so the value already on the entity
        // is returned and rowId goes unused.
        return entity.getIdKey();
    }
    
    @Override
    public String getKey(FriendListTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendListTable entity) {
        // A null idKey means the entity has no key. The entity itself must not be null here,
        // because getIdKey is called on it directly.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update stored rows and refresh entity objects from the
        // database.
        return true;
    }
    
}
