/*
 * Maps GroupMemberSyncTable objects to and from a SQLite table keyed by the string idKey, on top
 * of greenDAO's AbstractDao. createTable and dropTable manage the schema and its two indexes. The
 * two bindValues methods write an entity into statement parameters, and readKey and the two
 * readEntity methods read a cursor row back. All of these rely on one fixed column order, shared
 * by the Properties ordinals, the CREATE TABLE column list, the bind positions (ordinal + 1) and
 * the cursor offsets (offset + ordinal). Adding or moving a column means changing every one of
 * them in step.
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
 * DAO for table "GROUP_MEMBER_SYNC_TABLE".
 */
public class GroupMemberSyncTableDao extends AbstractDao<GroupMemberSyncTable, String> {

    /**
     * The name is also written out literally in the SQL of createTable and dropTable, so renaming
     * it here alone would leave those statements pointing at the old table.
     */
    public static final String TABLENAME = "GROUP_MEMBER_SYNC_TABLE";

    /**
     * Properties of entity GroupMemberSyncTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must match the cursor offset in
         * readEntity and be one less than the bind position in bindValues. The fourth argument,
         * true, marks idKey as the only primary-key property.
         */
        public final static Property IdKey = new Property(0, String.class, "idKey", true, "ID_KEY");
        public final static Property CurrUid = new Property(1, long.class, "currUid", false, "CURR_UID");
        public final static Property ServerId = new Property(2, String.class, "serverId", false, "SERVER_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property Uid = new Property(4, int.class, "uid", false, "UID");
        public final static Property GroupNick = new Property(5, String.class, "groupNick", false, "GROUP_NICK");
        public final static Property SrcNick = new Property(6, String.class, "srcNick", false, "SRC_NICK");
        public final static Property GroupAvatar = new Property(7, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property GroupRole = new Property(8, int.class, "groupRole", false, "GROUP_ROLE");
        public final static Property AutoFlag = new Property(9, int.class, "autoFlag", false, "AUTO_FLAG");
        public final static Property ForbiddenFlag = new Property(10, int.class, "forbiddenFlag", false, "FORBIDDEN_FLAG");
        public final static Property ForbiddenDuration = new Property(11, long.class, "forbiddenDuration", false, "FORBIDDEN_DURATION");
        public final static Property IsAddress = new Property(12, int.class, "isAddress", false, "IS_ADDRESS");
        public final static Property MsgFreeFlag = new Property(13, int.class, "msgFreeFlag", false, "MSG_FREE_FLAG");
        public final static Property NickViewFlag = new Property(14, int.class, "nickViewFlag", false, "NICK_VIEW_FLAG");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property ViewStatus = new Property(16, int.class, "viewStatus", false, "VIEW_STATUS");
        /**
         * ST is indexed together with CURR_UID and GROUP_ID in the non-unique index that
         * createTable builds.
         */
        public final static Property St = new Property(17, long.class, "st", false, "ST");
        public final static Property SyncTime = new Property(18, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property CreateTime = new Property(19, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(20, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UpdatedAt = new Property(21, long.class, "updatedAt", false, "UPDATED_AT");
    }


    /**
     * Builds the DAO without a session; the overload below also passes the owning DaoSession to
     * the base class.
     */
    public GroupMemberSyncTableDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberSyncTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both CREATE INDEX statements, so a repeated call with
        // ifNotExists true succeeds even though the table and indexes exist. With false, a second
        // call fails on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive long or int fields are NOT NULL, and readEntity reads them
        // with getLong or getInt without a null check. Only the String-backed columns may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_SYNC_TABLE\" (" +
                "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: idKey
                "\"CURR_UID\" INTEGER NOT NULL ," + // 1: currUid
                "\"SERVER_ID\" TEXT," + // 2: serverId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"UID\" INTEGER NOT NULL ," + // 4: uid
                "\"GROUP_NICK\" TEXT," + // 5: groupNick
                "\"SRC_NICK\" TEXT," + // 6: srcNick
                "\"GROUP_AVATAR\" TEXT," + // 7: groupAvatar
                "\"GROUP_ROLE\" INTEGER NOT NULL ," + // 8: groupRole
                "\"AUTO_FLAG\" INTEGER NOT NULL ," + // 9: autoFlag
                "\"FORBIDDEN_FLAG\" INTEGER NOT NULL ," + // 10: forbiddenFlag
                "\"FORBIDDEN_DURATION\" INTEGER NOT NULL ," + // 11: forbiddenDuration
                "\"IS_ADDRESS\" INTEGER NOT NULL ," + // 12: isAddress
                "\"MSG_FREE_FLAG\" INTEGER NOT NULL ," + // 13: msgFreeFlag
                "\"NICK_VIEW_FLAG\" INTEGER NOT NULL ," + // 14: nickViewFlag
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"VIEW_STATUS\" INTEGER NOT NULL ," + // 16: viewStatus
                "\"ST\" INTEGER NOT NULL ," + // 17: st
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 18: syncTime
                "\"CREATE_TIME\" TEXT," + // 19: createTime
                "\"UPDATE_TIME\" TEXT," + // 20: updateTime
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 21: updatedAt
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GROUP_MEMBER_SYNC_TABLE_CURR_UID_GROUP_ID_UID ON " +
                "\"GROUP_MEMBER_SYNC_TABLE\" (" +
                "\"CURR_UID\" ASC," +
                "\"GROUP_ID\" ASC," +
                "\"UID\" ASC);");
        // The unique index above rejects a second row with the same CURR_UID, GROUP_ID and UID
        // even when its ID_KEY differs. Because SQLite treats NULLs as distinct in unique indexes,
        // rows whose GROUP_ID is NULL never collide there. This second index is not unique and
        // orders rows by ST within each CURR_UID and GROUP_ID pair.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP_MEMBER_SYNC_TABLE_CURR_UID_GROUP_ID_ST ON " +
                "\"GROUP_MEMBER_SYNC_TABLE\" (" +
                "\"CURR_UID\" ASC," +
                "\"GROUP_ID\" ASC," +
                "\"ST\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent raises an SQL error; SQLite removes
        // the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_SYNC_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are 1-based, so property ordinal n goes to position n + 1; for example,
     * updatedAt (ordinal 21) binds at 22.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberSyncTable entity) {
        // Statements can be reused across entities, so bindings are cleared first. If entity A
        // bound "x" at position 3 and entity B has a null serverId, then without this B would be
        // written with "x" instead of NULL.
        stmt.clearBindings();

        // A null idKey leaves position 1 as NULL, which the TEXT PRIMARY KEY NOT NULL column
        // rejects on insert.
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(2, entity.getCurrUid());

        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        // The int fields are widened to long by bindLong; SQLite stores them as INTEGER either
        // way.
        stmt.bindLong(5, entity.getUid());

        String groupNick = entity.getGroupNick();
        if (groupNick != null) {
            stmt.bindString(6, groupNick);
        }

        String srcNick = entity.getSrcNick();
        if (srcNick != null) {
            stmt.bindString(7, srcNick);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(8, groupAvatar);
        }
        stmt.bindLong(9, entity.getGroupRole());
        stmt.bindLong(10, entity.getAutoFlag());
        stmt.bindLong(11, entity.getForbiddenFlag());
        stmt.bindLong(12, entity.getForbiddenDuration());
        stmt.bindLong(13, entity.getIsAddress());
        stmt.bindLong(14, entity.getMsgFreeFlag());
        stmt.bindLong(15, entity.getNickViewFlag());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getViewStatus());
        stmt.bindLong(18, entity.getSt());
        stmt.bindLong(19, entity.getSyncTime());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
        stmt.bindLong(22, entity.getUpdatedAt());
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement. The
     * two must stay identical, or rows would differ depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberSyncTable entity) {
        stmt.clearBindings();

        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(2, entity.getCurrUid());

        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(3, serverId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
        stmt.bindLong(5, entity.getUid());

        String groupNick = entity.getGroupNick();
        if (groupNick != null) {
            stmt.bindString(6, groupNick);
        }

        String srcNick = entity.getSrcNick();
        if (srcNick != null) {
            stmt.bindString(7, srcNick);
        }

        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(8, groupAvatar);
        }
        stmt.bindLong(9, entity.getGroupRole());
        stmt.bindLong(10, entity.getAutoFlag());
        stmt.bindLong(11, entity.getForbiddenFlag());
        stmt.bindLong(12, entity.getForbiddenDuration());
        stmt.bindLong(13, entity.getIsAddress());
        stmt.bindLong(14, entity.getMsgFreeFlag());
        stmt.bindLong(15, entity.getNickViewFlag());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getViewStatus());
        stmt.bindLong(18, entity.getSt());
        stmt.bindLong(19, entity.getSyncTime());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(20, createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(21, updateTime);
        }
        stmt.bindLong(22, entity.getUpdatedAt());
    }

    /**
     * Only the key column is read. The offset lets this entity's columns start partway through a
     * cursor row, so with offset 3 the key comes from column 3.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GroupMemberSyncTable readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which must match the column
        // order. With offset 3, idKey comes from column 3 and updatedAt from column 24. String
        // columns become null when the cell is NULL.
        GroupMemberSyncTable entity = new GroupMemberSyncTable( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idKey
                cursor.getLong(offset + 1), // currUid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serverId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
                cursor.getInt(offset + 4), // uid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupNick
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // srcNick
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupAvatar
                cursor.getInt(offset + 8), // groupRole
                cursor.getInt(offset + 9), // autoFlag
                cursor.getInt(offset + 10), // forbiddenFlag
                cursor.getLong(offset + 11), // forbiddenDuration
                cursor.getInt(offset + 12), // isAddress
                cursor.getInt(offset + 13), // msgFreeFlag
                cursor.getInt(offset + 14), // nickViewFlag
                cursor.getInt(offset + 15), // status
                cursor.getInt(offset + 16), // viewStatus
                cursor.getLong(offset + 17), // st
                cursor.getLong(offset + 18), // syncTime
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // createTime
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // updateTime
                cursor.getLong(offset + 21) // updatedAt
        );
        // Each call returns a new instance; the overload below refills an existing one instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GroupMemberSyncTable entity, int offset) {
        // Overwrites every field of the given instance in place, including idKey, using the same
        // offsets as the constructor-based overload.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrUid(cursor.getLong(offset + 1));
        entity.setServerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.getInt(offset + 4));
        entity.setGroupNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSrcNick(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupRole(cursor.getInt(offset + 8));
        entity.setAutoFlag(cursor.getInt(offset + 9));
        entity.setForbiddenFlag(cursor.getInt(offset + 10));
        entity.setForbiddenDuration(cursor.getLong(offset + 11));
        entity.setIsAddress(cursor.getInt(offset + 12));
        entity.setMsgFreeFlag(cursor.getInt(offset + 13));
        entity.setNickViewFlag(cursor.getInt(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setViewStatus(cursor.getInt(offset + 16));
        entity.setSt(cursor.getLong(offset + 17));
        entity.setSyncTime(cursor.getLong(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdatedAt(cursor.getLong(offset + 21));
    }

    /**
     * The rowId from SQLite is ignored, because the key is the caller-assigned string idKey rather
     * than the rowid. The entity's existing key is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupMemberSyncTable entity, long rowId) {
        return entity.getIdKey();
    }

    @Override
    public String getKey(GroupMemberSyncTable entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberSyncTable entity) {
        // An entity whose idKey is null counts as having no key.
        return entity.getIdKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
