/*
 * greenDAO mapping between ChatListTable entities and rows of CHAT_LIST_TABLE. Each column has one
 * ordinal k used in five places: Properties, the column order in createTable, bind position k+1 in
 * both bindValues overloads, and cursor column offset+k in both readEntity overloads and readKey.
 * A change to any column must be made in every one of them, or values land in the wrong column.
 * The primary key is the text column ID_KEY rather than a rowid. A unique index on (UID, ID) also
 * limits each uid to one row per ID.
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
 * DAO for table "CHAT_LIST_TABLE".
 */
public class ChatListTableDao extends AbstractDao<ChatListTable, String> {

    public static final String TABLENAME = "CHAT_LIST_TABLE";

    /**
     * Properties of entity ChatListTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, 0 here, matching the first column in
         * createTable and bind position 1. The boolean marks the primary key, and the last string
         * is the SQL column name.
         */
        public final static Property Chatmode = new Property(0, int.class, "chatmode", false, "CHATMODE");
        public final static Property Linkflag = new Property(1, int.class, "linkflag", false, "LINKFLAG");
        public final static Property Readflag = new Property(2, int.class, "readflag", false, "READFLAG");
        /**
         * Uid is read with getLong and bound with bindLong, so the full 64-bit value survives a
         * round trip; int properties are widened to long only when bound.
         */
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property Sysflag = new Property(4, int.class, "sysflag", false, "SYSFLAG");
        public final static Property Linkid = new Property(5, String.class, "linkid", false, "LINKID");
        public final static Property Msgresume = new Property(6, String.class, "msgresume", false, "MSGRESUME");
        public final static Property Topflag = new Property(7, int.class, "topflag", false, "TOPFLAG");
        public final static Property Fromnick = new Property(8, String.class, "fromnick", false, "FROMNICK");
        public final static Property Notreadcount = new Property(9, int.class, "notreadcount", false, "NOTREADCOUNT");
        /**
         * IdKey is the only property flagged as primary key. getKey, hasKey, readKey and
         * updateKeyAfterInsert all rely on ordinal 10.
         */
        public final static Property IdKey = new Property(10, String.class, "idKey", true, "ID_KEY");
        /**
         * Id has no constraint of its own, but together with Uid it forms the unique index built
         * in createTable.
         */
        public final static Property Id = new Property(11, String.class, "id", false, "ID");
        public final static Property Atreadflag = new Property(12, int.class, "atreadflag", false, "ATREADFLAG");
        public final static Property Viewflag = new Property(13, int.class, "viewflag", false, "VIEWFLAG");
        public final static Property Avatar = new Property(14, String.class, "avatar", false, "AVATAR");
        public final static Property Bizid = new Property(15, String.class, "bizid", false, "BIZID");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        public final static Property Toreadflag = new Property(17, int.class, "toreadflag", false, "TOREADFLAG");
        public final static Property Atnotreadcount = new Property(18, int.class, "atnotreadcount", false, "ATNOTREADCOUNT");
        public final static Property Lastmsgid = new Property(19, String.class, "lastmsgid", false, "LASTMSGID");
        public final static Property Lastmsguid = new Property(20, int.class, "lastmsguid", false, "LASTMSGUID");
        public final static Property Sendtime = new Property(21, String.class, "sendtime", false, "SENDTIME");
        public final static Property Sysmsgkey = new Property(22, String.class, "sysmsgkey", false, "SYSMSGKEY");
        public final static Property Opernick = new Property(23, String.class, "opernick", false, "OPERNICK");
        public final static Property Tonicks = new Property(24, String.class, "tonicks", false, "TONICKS");
        public final static Property Chatuptime = new Property(25, String.class, "chatuptime", false, "CHATUPTIME");
        public final static Property Joinnum = new Property(26, int.class, "joinnum", false, "JOINNUM");
        public final static Property Fidkey = new Property(27, String.class, "fidkey", false, "FIDKEY");
        public final static Property Bizrole = new Property(28, int.class, "bizrole", false, "BIZROLE");
        /**
         * Notreadstartmsgid and Atnotreadstartmsgid are the only long columns besides Uid; reading
         * them with getInt would truncate them.
         */
        public final static Property Notreadstartmsgid = new Property(29, long.class, "notreadstartmsgid", false, "NOTREADSTARTMSGID");
        public final static Property Atnotreadstartmsgid = new Property(30, long.class, "atnotreadstartmsgid", false, "ATNOTREADSTARTMSGID");
        public final static Property Msgfreeflag = new Property(31, int.class, "msgfreeflag", false, "MSGFREEFLAG");
        public final static Property Grole = new Property(32, int.class, "grole", false, "GROLE");
        public final static Property Pin = new Property(33, int.class, "pin", false, "PIN");
        public final static Property Cl = new Property(34, int.class, "cl", false, "CL");
        public final static Property GroupType = new Property(35, String.class, "groupType", false, "GROUP_TYPE");
        public final static Property Xx = new Property(36, int.class, "xx", false, "XX");
    }


    /**
     * The DaoConfig-only constructor leaves the DAO without a session.
     */
    public ChatListTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-aware constructor is the one a DaoSession uses when it builds its DAOs.
     */
    public ChatListTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true, rerunning
        // createTable skips the existing table and also the existing unique index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive properties get INTEGER NOT NULL and String properties get nullable TEXT,
        // except ID_KEY, which is TEXT PRIMARY KEY NOT NULL. After the table, a unique index on
        // (UID, ID) is created. In SQLite, NULL values count as distinct in a unique index, so
        // rows with a NULL ID never collide with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_TABLE\" (" +
               "\"CHATMODE\" INTEGER NOT NULL ," + // 0: chatmode
               "\"LINKFLAG\" INTEGER NOT NULL ," + // 1: linkflag
               "\"READFLAG\" INTEGER NOT NULL ," + // 2: readflag
               "\"UID\" INTEGER NOT NULL ," + // 3: uid
               "\"SYSFLAG\" INTEGER NOT NULL ," + // 4: sysflag
               "\"LINKID\" TEXT," + // 5: linkid
               "\"MSGRESUME\" TEXT," + // 6: msgresume
               "\"TOPFLAG\" INTEGER NOT NULL ," + // 7: topflag
               "\"FROMNICK\" TEXT," + // 8: fromnick
               "\"NOTREADCOUNT\" INTEGER NOT NULL ," + // 9: notreadcount
               "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 10: idKey
               "\"ID\" TEXT," + // 11: id
               "\"ATREADFLAG\" INTEGER NOT NULL ," + // 12: atreadflag
               "\"VIEWFLAG\" INTEGER NOT NULL ," + // 13: viewflag
               "\"AVATAR\" TEXT," + // 14: avatar
               "\"BIZID\" TEXT," + // 15: bizid
               "\"NAME\" TEXT," + // 16: name
               "\"TOREADFLAG\" INTEGER NOT NULL ," + // 17: toreadflag
               "\"ATNOTREADCOUNT\" INTEGER NOT NULL ," + // 18: atnotreadcount
               "\"LASTMSGID\" TEXT," + // 19: lastmsgid
               "\"LASTMSGUID\" INTEGER NOT NULL ," + // 20: lastmsguid
               "\"SENDTIME\" TEXT," + // 21: sendtime
               "\"SYSMSGKEY\" TEXT," + // 22: sysmsgkey
               "\"OPERNICK\" TEXT," + // 23: opernick
               "\"TONICKS\" TEXT," + // 24: tonicks
               "\"CHATUPTIME\" TEXT," + // 25: chatuptime
               "\"JOINNUM\" INTEGER NOT NULL ," + // 26: joinnum
               "\"FIDKEY\" TEXT," + // 27: fidkey
               "\"BIZROLE\" INTEGER NOT NULL ," + // 28: bizrole
               "\"NOTREADSTARTMSGID\" INTEGER NOT NULL ," + // 29: notreadstartmsgid
               "\"ATNOTREADSTARTMSGID\" INTEGER NOT NULL ," + // 30: atnotreadstartmsgid
               "\"MSGFREEFLAG\" INTEGER NOT NULL ," + // 31: msgfreeflag
               "\"GROLE\" INTEGER NOT NULL ," + // 32: grole
               "\"PIN\" INTEGER NOT NULL ," + // 33: pin
               "\"CL\" INTEGER NOT NULL ," + // 34: cl
               "\"GROUP_TYPE\" TEXT," + // 35: groupType
               "\"XX\" INTEGER NOT NULL );"); // 36: xx
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAT_LIST_TABLE_UID_ID ON \"CHAT_LIST_TABLE\"" +
            " (\"UID\" ASC,\"ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also drops its indexes, so IDX_CHAT_LIST_TABLE_UID_ID needs
        // no separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity to a greenDAO DatabaseStatement. Position p takes property ordinal p-1, for
     * example ordinal 10 (idKey) at position 11 and ordinal 36 (xx) at position 37. This overload
     * and the SQLiteStatement one must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListTable entity) {
        // Statements are reused across entities. Without clearing, a null String left unbound
        // below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Primitive getters are always bound, so these NOT NULL columns always receive a value, 0
        // when the field was never set.
        stmt.bindLong(1, entity.getChatmode());
        stmt.bindLong(2, entity.getLinkflag());
        stmt.bindLong(3, entity.getReadflag());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSysflag());
 
        // A null String is simply not bound, and after clearBindings the column is written as SQL
        // NULL.
        String linkid = entity.getLinkid();
        if (linkid != null) {
            stmt.bindString(6, linkid);
        }
 
        String msgresume = entity.getMsgresume();
        if (msgresume != null) {
            stmt.bindString(7, msgresume);
        }
        stmt.bindLong(8, entity.getTopflag());
 
        String fromnick = entity.getFromnick();
        if (fromnick != null) {
            stmt.bindString(9, fromnick);
        }
        stmt.bindLong(10, entity.getNotreadcount());
 
        // If idKey is null, position 11 stays NULL and the NOT NULL primary key rejects the
        // insert, so idKey must be set first.
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(11, idKey);
        }
 
        // ID is nullable, and a null ID is stored as NULL, which the (UID, ID) unique index never
        // treats as a duplicate.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
        stmt.bindLong(13, entity.getAtreadflag());
        stmt.bindLong(14, entity.getViewflag());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }
 
        String bizid = entity.getBizid();
        if (bizid != null) {
            stmt.bindString(16, bizid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getToreadflag());
        stmt.bindLong(19, entity.getAtnotreadcount());
 
        String lastmsgid = entity.getLastmsgid();
        if (lastmsgid != null) {
            stmt.bindString(20, lastmsgid);
        }
        stmt.bindLong(21, entity.getLastmsguid());
 
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(22, sendtime);
        }
 
        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(23, sysmsgkey);
        }
 
        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(24, opernick);
        }
 
        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(25, tonicks);
        }
 
        String chatuptime = entity.getChatuptime();
        if (chatuptime != null) {
            stmt.bindString(26, chatuptime);
        }
        stmt.bindLong(27, entity.getJoinnum());
 
        String fidkey = entity.getFidkey();
        if (fidkey != null) {
            stmt.bindString(28, fidkey);
        }
        stmt.bindLong(29, entity.getBizrole());
        stmt.bindLong(30, entity.getNotreadstartmsgid());
        stmt.bindLong(31, entity.getAtnotreadstartmsgid());
        stmt.bindLong(32, entity.getMsgfreeflag());
        stmt.bindLong(33, entity.getGrole());
        stmt.bindLong(34, entity.getPin());
        stmt.bindLong(35, entity.getCl());
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(36, groupType);
        }
        // Position 37 is the last placeholder, matching the 37 columns 0 to 36.
        stmt.bindLong(37, entity.getXx());
    }

    /**
     * Binds to a raw Android SQLiteStatement with the same positions as the DatabaseStatement
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListTable entity) {
        // Clearing is needed for the same reason as in the other overload, because cached
        // statements would otherwise carry stale string bindings.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChatmode());
        stmt.bindLong(2, entity.getLinkflag());
        stmt.bindLong(3, entity.getReadflag());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getSysflag());
 
        String linkid = entity.getLinkid();
        if (linkid != null) {
            stmt.bindString(6, linkid);
        }
 
        String msgresume = entity.getMsgresume();
        if (msgresume != null) {
            stmt.bindString(7, msgresume);
        }
        stmt.bindLong(8, entity.getTopflag());
 
        String fromnick = entity.getFromnick();
        if (fromnick != null) {
            stmt.bindString(9, fromnick);
        }
        stmt.bindLong(10, entity.getNotreadcount());
 
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(11, idKey);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
        stmt.bindLong(13, entity.getAtreadflag());
        stmt.bindLong(14, entity.getViewflag());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(15, avatar);
        }
 
        String bizid = entity.getBizid();
        if (bizid != null) {
            stmt.bindString(16, bizid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getToreadflag());
        stmt.bindLong(19, entity.getAtnotreadcount());
 
        String lastmsgid = entity.getLastmsgid();
        if (lastmsgid != null) {
            stmt.bindString(20, lastmsgid);
        }
        stmt.bindLong(21, entity.getLastmsguid());
 
        String sendtime = entity.getSendtime();
        if (sendtime != null) {
            stmt.bindString(22, sendtime);
        }
 
        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(23, sysmsgkey);
        }
 
        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(24, opernick);
        }
 
        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(25, tonicks);
        }
 
        String chatuptime = entity.getChatuptime();
        if (chatuptime != null) {
            stmt.bindString(26, chatuptime);
        }
        stmt.bindLong(27, entity.getJoinnum());
 
        String fidkey = entity.getFidkey();
        if (fidkey != null) {
            stmt.bindString(28, fidkey);
        }
        stmt.bindLong(29, entity.getBizrole());
        stmt.bindLong(30, entity.getNotreadstartmsgid());
        stmt.bindLong(31, entity.getAtnotreadstartmsgid());
        stmt.bindLong(32, entity.getMsgfreeflag());
        stmt.bindLong(33, entity.getGrole());
        stmt.bindLong(34, entity.getPin());
        stmt.bindLong(35, entity.getCl());
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(36, groupType);
        }
        stmt.bindLong(37, entity.getXx());
    }

    /**
     * The key comes from the entity's own idKey, not from the SQLite rowId, because the table is
     * keyed by ID_KEY and the rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(ChatListTable entity, long rowId) {
        return entity.getIdKey();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(ChatListTable entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed only when idKey is non-null.
     */
    @Override
    public boolean hasKey(ChatListTable entity) {
        return entity.getIdKey() != null;
    }

    /**
     * Returning true lets greenDAO refresh an existing entity object in place, through the
     * three-argument readEntity, instead of only creating new ones.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from cursor columns starting at offset, so these columns can sit
     * anywhere in a wider row. With offset 0, column 10 is idKey and column 36 is xx.
     */
    @Override
    public ChatListTable readEntity(Cursor cursor, int offset) {
        // The constructor arguments are positional and follow ordinals 0 to 36. Nullable TEXT
        // columns are checked with isNull first so that SQL NULL becomes a Java null, while NOT
        // NULL integer columns are read directly.
        ChatListTable entity = new ChatListTable( //
            cursor.getInt(offset + 0), // chatmode
            cursor.getInt(offset + 1), // linkflag
            cursor.getInt(offset + 2), // readflag
            cursor.getLong(offset + 3), // uid
            cursor.getInt(offset + 4), // sysflag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // linkid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgresume
            cursor.getInt(offset + 7), // topflag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromnick
            cursor.getInt(offset + 9), // notreadcount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // idKey
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // id
            cursor.getInt(offset + 12), // atreadflag
            cursor.getInt(offset + 13), // viewflag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avatar
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bizid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.getInt(offset + 17), // toreadflag
            cursor.getInt(offset + 18), // atnotreadcount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastmsgid
            cursor.getInt(offset + 20), // lastmsguid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sendtime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // sysmsgkey
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // opernick
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // tonicks
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chatuptime
            cursor.getInt(offset + 26), // joinnum
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // fidkey
            cursor.getInt(offset + 28), // bizrole
            cursor.getLong(offset + 29), // notreadstartmsgid
            cursor.getLong(offset + 30), // atnotreadstartmsgid
            cursor.getInt(offset + 31), // msgfreeflag
            cursor.getInt(offset + 32), // grole
            cursor.getInt(offset + 33), // pin
            cursor.getInt(offset + 34), // cl
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // groupType
            cursor.getInt(offset + 36) // xx
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, with the same
     * offset-plus-ordinal mapping as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ChatListTable entity, int offset) {
        entity.setChatmode(cursor.getInt(offset + 0));
        entity.setLinkflag(cursor.getInt(offset + 1));
        entity.setReadflag(cursor.getInt(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setSysflag(cursor.getInt(offset + 4));
        entity.setLinkid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgresume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopflag(cursor.getInt(offset + 7));
        entity.setFromnick(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotreadcount(cursor.getInt(offset + 9));
        // This also overwrites the key field, so the entity takes whatever ID_KEY the row holds.
        entity.setIdKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAtreadflag(cursor.getInt(offset + 12));
        entity.setViewflag(cursor.getInt(offset + 13));
        entity.setAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBizid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setToreadflag(cursor.getInt(offset + 17));
        entity.setAtnotreadcount(cursor.getInt(offset + 18));
        entity.setLastmsgid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastmsguid(cursor.getInt(offset + 20));
        entity.setSendtime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSysmsgkey(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOpernick(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTonicks(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChatuptime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setJoinnum(cursor.getInt(offset + 26));
        entity.setFidkey(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBizrole(cursor.getInt(offset + 28));
        entity.setNotreadstartmsgid(cursor.getLong(offset + 29));
        entity.setAtnotreadstartmsgid(cursor.getLong(offset + 30));
        entity.setMsgfreeflag(cursor.getInt(offset + 31));
        entity.setGrole(cursor.getInt(offset + 32));
        entity.setPin(cursor.getInt(offset + 33));
        entity.setCl(cursor.getInt(offset + 34));
        entity.setGroupType(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setXx(cursor.getInt(offset + 36));
     }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset plus 10 is the ID_KEY column, the same ordinal as Properties.IdKey and bind
        // position 11.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }
}
