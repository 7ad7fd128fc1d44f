/*
 * Maps FriendMsgTable objects to rows of a SQLite table through greenDAO's AbstractDao, keyed by
 * the text mid column. createTable builds the 34-column table plus a composite index on chat link
 * id and tt, and dropTable removes the table. On writes the base class calls one of the bindValues
 * overloads, which fill statement parameters 1 to 34 in column order. On reads it calls readKey
 * and the readEntity methods, which pull the same columns back from a cursor starting at a given
 * offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets must all stay aligned, so adding or moving a column means editing every one of them
 * together.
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
 * DAO for table "FRIEND_MSG_TABLE".
 */
public class FriendMsgTableDao extends AbstractDao<FriendMsgTable, String> {

    /**
     * The index statement in createTable uses this constant, but createTable and dropTable also
     * spell the same table name as literals, so a rename has to change all three places.
     */
    public static final String TABLENAME = "FRIEND_MSG_TABLE";

    /**
     * Properties of entity FriendMsgTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and
         * the column name. The ordinal equals the column's zero-based position: Mid at 0 is the
         * only entry flagged as key, and Ct at 19 is read from cursor offset + 19 and bound to
         * parameter 20.
         */
        public final static Property Mid = new Property(0, String.class, "mid", true, "MID");
        public final static Property Chatlinkid = new Property(1, String.class, "chatlinkid", false, "CHATLINKID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        /**
         * Properties typed int or long map to INTEGER NOT NULL columns and are always bound, while
         * String properties map to nullable TEXT columns that may be left unbound.
         */
        public final static Property Msgtype = new Property(3, int.class, "msgtype", false, "MSGTYPE");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Readflag = new Property(5, int.class, "readflag", false, "READFLAG");
        public final static Property Readtime = new Property(6, String.class, "readtime", false, "READTIME");
        public final static Property Sendbysys = new Property(7, int.class, "sendbysys", false, "SENDBYSYS");
        public final static Property Sigleflag = new Property(8, int.class, "sigleflag", false, "SIGLEFLAG");
        public final static Property Sigleuid = new Property(9, int.class, "sigleuid", false, "SIGLEUID");
        public final static Property T = new Property(10, String.class, "t", false, "T");
        /**
         * Tt is the only long property and the second column of the chat link index, so queries
         * that filter on Chatlinkid and order by Tt can be served by that index.
         */
        public final static Property Tt = new Property(11, long.class, "tt", false, "TT");
        public final static Property Touid = new Property(12, int.class, "touid", false, "TOUID");
        public final static Property Uid = new Property(13, int.class, "uid", false, "UID");
        public final static Property Pin = new Property(14, int.class, "pin", false, "PIN");
        public final static Property Tonicks = new Property(15, String.class, "tonicks", false, "TONICKS");
        public final static Property Opernick = new Property(16, String.class, "opernick", false, "OPERNICK");
        public final static Property Sysmsgkey = new Property(17, String.class, "sysmsgkey", false, "SYSMSGKEY");
        public final static Property SerialNumber = new Property(18, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property Ct = new Property(19, int.class, "ct", false, "CT");
        public final static Property C = new Property(20, String.class, "c", false, "C");
        public final static Property IcJson = new Property(21, String.class, "icJson", false, "IC_JSON");
        public final static Property IcListJson = new Property(22, String.class, "icListJson", false, "IC_LIST_JSON");
        public final static Property FcJson = new Property(23, String.class, "fcJson", false, "FC_JSON");
        public final static Property VcJson = new Property(24, String.class, "vcJson", false, "VC_JSON");
        public final static Property AcJson = new Property(25, String.class, "acJson", false, "AC_JSON");
        public final static Property CardJson = new Property(26, String.class, "cardJson", false, "CARD_JSON");
        public final static Property CallJson = new Property(27, String.class, "callJson", false, "CALL_JSON");
        public final static Property RedJson = new Property(28, String.class, "redJson", false, "RED_JSON");
        public final static Property TempJson = new Property(29, String.class, "tempJson", false, "TEMP_JSON");
        public final static Property Pmsg = new Property(30, String.class, "pmsg", false, "PMSG");
        public final static Property Cl = new Property(31, int.class, "cl", false, "CL");
        public final static Property VcListJson = new Property(32, String.class, "vcListJson", false, "VC_LIST_JSON");
        /**
         * IcsJson at ordinal 33 is the last entry, giving 34 columns; a new property would take
         * ordinal 34, cursor offset + 34 and bind parameter 35.
         */
        public final static Property IcsJson = new Property(33, String.class, "icsJson", false, "ICS_JSON");
    }


    /**
     * Both constructors hand everything to AbstractDao; this one has no session, while the second
     * also links the DAO to a DaoSession.
     */
    public FriendMsgTableDao(DaoConfig config) {
        super(config);
    }

    public FriendMsgTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index. With ifNotExists true the method
        // can run again on an existing schema; with false, a second call fails on the existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines the positions used by bindValues and readEntity. MID is a TEXT
        // primary key declared NOT NULL, so every row needs its mid set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_MSG_TABLE\" (" +
                "\"MID\" TEXT PRIMARY KEY NOT NULL ," + // 0: mid
                "\"CHATLINKID\" TEXT," + // 1: chatlinkid
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"MSGTYPE\" INTEGER NOT NULL ," + // 3: msgtype
                "\"NICK\" TEXT," + // 4: nick
                "\"READFLAG\" INTEGER NOT NULL ," + // 5: readflag
                "\"READTIME\" TEXT," + // 6: readtime
                "\"SENDBYSYS\" INTEGER NOT NULL ," + // 7: sendbysys
                "\"SIGLEFLAG\" INTEGER NOT NULL ," + // 8: sigleflag
                "\"SIGLEUID\" INTEGER NOT NULL ," + // 9: sigleuid
                "\"T\" TEXT," + // 10: t
                "\"TT\" INTEGER NOT NULL ," + // 11: tt
                "\"TOUID\" INTEGER NOT NULL ," + // 12: touid
                "\"UID\" INTEGER NOT NULL ," + // 13: uid
                "\"PIN\" INTEGER NOT NULL ," + // 14: pin
                "\"TONICKS\" TEXT," + // 15: tonicks
                "\"OPERNICK\" TEXT," + // 16: opernick
                "\"SYSMSGKEY\" TEXT," + // 17: sysmsgkey
                "\"SERIAL_NUMBER\" TEXT," + // 18: serialNumber
                "\"CT\" INTEGER NOT NULL ," + // 19: ct
                "\"C\" TEXT," + // 20: c
                "\"IC_JSON\" TEXT," + // 21: icJson
                "\"IC_LIST_JSON\" TEXT," + // 22: icListJson
                "\"FC_JSON\" TEXT," + // 23: fcJson
                "\"VC_JSON\" TEXT," + // 24: vcJson
                "\"AC_JSON\" TEXT," + // 25: acJson
                "\"CARD_JSON\" TEXT," + // 26: cardJson
                "\"CALL_JSON\" TEXT," + // 27: callJson
                "\"RED_JSON\" TEXT," + // 28: redJson
                "\"TEMP_JSON\" TEXT," + // 29: tempJson
                "\"PMSG\" TEXT," + // 30: pmsg
                "\"CL\" INTEGER NOT NULL ," + // 31: cl
                "\"VC_LIST_JSON\" TEXT," + // 32: vcListJson
                "\"ICS_JSON\" TEXT);"); // 33: icsJson
        // 自定义索引 (CHATLINKID, TT)
        db.execSQL("CREATE INDEX " + constraint + "IDX_FRIEND_MSG_TABLE_CHATLINKID_TT ON \""
                + TABLENAME + "\" (\"CHATLINKID\" ASC,\"TT\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named here; SQLite drops the index on a table together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_MSG_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendMsgTable entity) {
        // Statements are reused across entities, and a null string field is simply skipped below.
        // Without this clear, the previous entity's value would stay bound to that parameter
        // instead of NULL.
        stmt.clearBindings();

        // A null mid leaves parameter 1 as NULL, which the NOT NULL primary key rejects on insert.
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(2, chatlinkid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // Primitive fields have no null case and are bound unconditionally as longs. The parameter
        // index is the ordinal plus one, so msgtype (ordinal 3) goes to parameter 4.
        stmt.bindLong(4, entity.getMsgtype());

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
        stmt.bindLong(6, entity.getReadflag());

        String readtime = entity.getReadtime();
        if (readtime != null) {
            stmt.bindString(7, readtime);
        }
        stmt.bindLong(8, entity.getSendbysys());
        stmt.bindLong(9, entity.getSigleflag());
        stmt.bindLong(10, entity.getSigleuid());

        String t = entity.getT();
        if (t != null) {
            stmt.bindString(11, t);
        }
        // tt is bound at its full long width; the int getters around it are widened to long by
        // bindLong.
        stmt.bindLong(12, entity.getTt());
        stmt.bindLong(13, entity.getTouid());
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getPin());

        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(16, tonicks);
        }

        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(17, opernick);
        }

        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(18, sysmsgkey);
        }

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(19, serialNumber);
        }
        stmt.bindLong(20, entity.getCt());

        String c = entity.getC();
        if (c != null) {
            stmt.bindString(21, c);
        }

        String icJson = entity.getIcJson();
        if (icJson != null) {
            stmt.bindString(22, icJson);
        }

        String icListJson = entity.getIcListJson();
        if (icListJson != null) {
            stmt.bindString(23, icListJson);
        }

        String fcJson = entity.getFcJson();
        if (fcJson != null) {
            stmt.bindString(24, fcJson);
        }

        String vcJson = entity.getVcJson();
        if (vcJson != null) {
            stmt.bindString(25, vcJson);
        }

        String acJson = entity.getAcJson();
        if (acJson != null) {
            stmt.bindString(26, acJson);
        }

        String cardJson = entity.getCardJson();
        if (cardJson != null) {
            stmt.bindString(27, cardJson);
        }

        String callJson = entity.getCallJson();
        if (callJson != null) {
            stmt.bindString(28, callJson);
        }

        String redJson = entity.getRedJson();
        if (redJson != null) {
            stmt.bindString(29, redJson);
        }

        String tempJson = entity.getTempJson();
        if (tempJson != null) {
            stmt.bindString(30, tempJson);
        }

        String pmsg = entity.getPmsg();
        if (pmsg != null) {
            stmt.bindString(31, pmsg);
        }
        stmt.bindLong(32, entity.getCl());

        String vcListJson = entity.getVcListJson();
        if (vcListJson != null) {
            stmt.bindString(33, vcListJson);
        }

        // icsJson fills parameter 34, the last one, so the statement must have exactly as many
        // columns as Properties lists.
        String icsJson = entity.getIcsJson();
        if (icsJson != null) {
            stmt.bindString(34, icsJson);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but directly on Android's
     * SQLiteStatement. The two bodies must stay identical, or rows written through one path would
     * differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendMsgTable entity) {
        stmt.clearBindings();

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(2, chatlinkid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getMsgtype());

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(5, nick);
        }
        stmt.bindLong(6, entity.getReadflag());

        String readtime = entity.getReadtime();
        if (readtime != null) {
            stmt.bindString(7, readtime);
        }
        stmt.bindLong(8, entity.getSendbysys());
        stmt.bindLong(9, entity.getSigleflag());
        stmt.bindLong(10, entity.getSigleuid());

        String t = entity.getT();
        if (t != null) {
            stmt.bindString(11, t);
        }
        stmt.bindLong(12, entity.getTt());
        stmt.bindLong(13, entity.getTouid());
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getPin());

        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(16, tonicks);
        }

        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(17, opernick);
        }

        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(18, sysmsgkey);
        }

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(19, serialNumber);
        }
        stmt.bindLong(20, entity.getCt());

        String c = entity.getC();
        if (c != null) {
            stmt.bindString(21, c);
        }

        String icJson = entity.getIcJson();
        if (icJson != null) {
            stmt.bindString(22, icJson);
        }

        String icListJson = entity.getIcListJson();
        if (icListJson != null) {
            stmt.bindString(23, icListJson);
        }

        String fcJson = entity.getFcJson();
        if (fcJson != null) {
            stmt.bindString(24, fcJson);
        }

        String vcJson = entity.getVcJson();
        if (vcJson != null) {
            stmt.bindString(25, vcJson);
        }

        String acJson = entity.getAcJson();
        if (acJson != null) {
            stmt.bindString(26, acJson);
        }

        String cardJson = entity.getCardJson();
        if (cardJson != null) {
            stmt.bindString(27, cardJson);
        }

        String callJson = entity.getCallJson();
        if (callJson != null) {
            stmt.bindString(28, callJson);
        }

        String redJson = entity.getRedJson();
        if (redJson != null) {
            stmt.bindString(29, redJson);
        }

        String tempJson = entity.getTempJson();
        if (tempJson != null) {
            stmt.bindString(30, tempJson);
        }

        String pmsg = entity.getPmsg();
        if (pmsg != null) {
            stmt.bindString(31, pmsg);
        }
        // cl sits at parameter 32, between pmsg and vcListJson, mirroring its place in the table
        // definition.
        stmt.bindLong(32, entity.getCl());

        String vcListJson = entity.getVcListJson();
        if (vcListJson != null) {
            stmt.bindString(33, vcListJson);
        }

        String icsJson = entity.getIcsJson();
        if (icsJson != null) {
            stmt.bindString(34, icsJson);
        }
    }

    /**
     * The key is the first column of this entity's block, so it is read at offset itself; a NULL
     * mid yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FriendMsgTable readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column n is read at
        // offset + n; for example, if a query places two other columns first, offset is 2 and tt
        // comes from index 13. TEXT columns are checked with isNull so SQL NULL becomes null,
        // while INTEGER columns are read directly because the table forbids NULL there. Argument
        // order must match the FriendMsgTable constructor's parameter list.
        FriendMsgTable entity = new FriendMsgTable( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatlinkid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
                cursor.getInt(offset + 3), // msgtype
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nick
                cursor.getInt(offset + 5), // readflag
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // readtime
                cursor.getInt(offset + 7), // sendbysys
                cursor.getInt(offset + 8), // sigleflag
                cursor.getInt(offset + 9), // sigleuid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // t
                cursor.getLong(offset + 11), // tt
                cursor.getInt(offset + 12), // touid
                cursor.getInt(offset + 13), // uid
                cursor.getInt(offset + 14), // pin
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tonicks
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // opernick
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sysmsgkey
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // serialNumber
                cursor.getInt(offset + 19), // ct
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // c
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // icJson
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // icListJson
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fcJson
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // vcJson
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // acJson
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cardJson
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // callJson
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // redJson
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tempJson
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // pmsg
                cursor.getInt(offset + 31), // cl
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // vcListJson
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // icsJson
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FriendMsgTable entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructing
        // overload, and overwrites every field, including mid.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChatlinkid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgtype(cursor.getInt(offset + 3));
        entity.setNick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadflag(cursor.getInt(offset + 5));
        entity.setReadtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendbysys(cursor.getInt(offset + 7));
        entity.setSigleflag(cursor.getInt(offset + 8));
        entity.setSigleuid(cursor.getInt(offset + 9));
        entity.setT(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTt(cursor.getLong(offset + 11));
        entity.setTouid(cursor.getInt(offset + 12));
        entity.setUid(cursor.getInt(offset + 13));
        entity.setPin(cursor.getInt(offset + 14));
        entity.setTonicks(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOpernick(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSysmsgkey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSerialNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCt(cursor.getInt(offset + 19));
        entity.setC(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIcJson(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIcListJson(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFcJson(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVcJson(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAcJson(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCardJson(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCallJson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRedJson(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTempJson(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPmsg(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCl(cursor.getInt(offset + 31));
        entity.setVcListJson(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIcsJson(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
    }

    @Override
    protected final String updateKeyAfterInsert(FriendMsgTable entity, long rowId) {
        // The key is the text mid that was bound on insert, so rowId is not needed and the
        // entity's own mid is returned.
        return entity.getMid();
    }

    @Override
    public String getKey(FriendMsgTable entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendMsgTable entity) {
        // Requires a non-null entity; an entity counts as having a key only once its mid is set.
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits AbstractDao's update operations on this table.
        return true;
    }

}
