/*
 * Maps MessageCurrentTable objects to rows of a 59-column SQLite table keyed by a text ID_KEY, as
 * a greenDAO AbstractDao subclass. createTable and dropTable build and remove the table and its
 * four lookup indexes. The greenDAO base class then calls bindValues to fill insert and update
 * statements, readEntity and readKey to turn cursor rows back into objects, and the key methods to
 * track identity. Column order is the shared contract: the Properties ordinals, the CREATE TABLE
 * column list, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal)
 * must all agree. Adding or moving a column therefore means changing every one of these places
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
 * DAO for table "MESSAGE_CURRENT_TABLE".
 */
public class MessageCurrentTableDao extends AbstractDao<MessageCurrentTable, String> {

    /**
     * The same table name is also written out, quoted, in the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "MESSAGE_CURRENT_TABLE";

    /**
     * Properties of entity MessageCurrentTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its cursor offset in
         * readEntity, and bindValues binds it at ordinal plus one. IdKey is the only entry flagged
         * as primary key.
         */
        public final static Property IdKey = new Property(0, String.class, "idKey", true, "ID_KEY");
        public final static Property CurrUid = new Property(1, long.class, "currUid", false, "CURR_UID");
        public final static Property Chatmode = new Property(2, int.class, "chatmode", false, "CHATMODE");
        public final static Property Chatlinkid = new Property(3, String.class, "chatlinkid", false, "CHATLINKID");
        public final static Property Mid = new Property(4, long.class, "mid", false, "MID");
        public final static Property Seq = new Property(5, long.class, "seq", false, "SEQ");
        public final static Property V = new Property(6, int.class, "v", false, "V");
        public final static Property St = new Property(7, long.class, "st", false, "ST");
        public final static Property X = new Property(8, int.class, "x", false, "X");
        public final static Property Uid = new Property(9, long.class, "uid", false, "UID");
        public final static Property Touid = new Property(10, long.class, "touid", false, "TOUID");
        public final static Property F = new Property(11, long.class, "f", false, "F");
        public final static Property G = new Property(12, String.class, "g", false, "G");
        public final static Property Avatar = new Property(13, String.class, "avatar", false, "AVATAR");
        public final static Property Nick = new Property(14, String.class, "nick", false, "NICK");
        public final static Property Tonicks = new Property(15, String.class, "tonicks", false, "TONICKS");
        public final static Property Opernick = new Property(16, String.class, "opernick", false, "OPERNICK");
        public final static Property T = new Property(17, String.class, "t", false, "T");
        public final static Property Tt = new Property(18, long.class, "tt", false, "TT");
        public final static Property Readtime = new Property(19, String.class, "readtime", false, "READTIME");
        public final static Property Ct = new Property(20, int.class, "ct", false, "CT");
        public final static Property Msgtype = new Property(21, int.class, "msgtype", false, "MSGTYPE");
        public final static Property C = new Property(22, String.class, "c", false, "C");
        public final static Property Cap = new Property(23, String.class, "cap", false, "CAP");
        public final static Property D = new Property(24, int.class, "d", false, "D");
        public final static Property Bc = new Property(25, String.class, "bc", false, "BC");
        public final static Property Sendbysys = new Property(26, int.class, "sendbysys", false, "SENDBYSYS");
        public final static Property Sigleflag = new Property(27, int.class, "sigleflag", false, "SIGLEFLAG");
        /**
         * The only boxed numeric property, so unlike the int and long entries it may be null and
         * maps to a nullable INTEGER column.
         */
        public final static Property Sigleuid = new Property(28, Integer.class, "sigleuid", false, "SIGLEUID");
        public final static Property Sysmsgkey = new Property(29, String.class, "sysmsgkey", false, "SYSMSGKEY");
        public final static Property Whereflag = new Property(30, int.class, "whereflag", false, "WHEREFLAG");
        public final static Property Whereuid = new Property(31, String.class, "whereuid", false, "WHEREUID");
        public final static Property Grole = new Property(32, int.class, "grole", false, "GROLE");
        public final static Property Pin = new Property(33, int.class, "pin", false, "PIN");
        /**
         * Declared as short: the value is stored as INTEGER but read back with getShort, so it
         * must fit in a short to survive a round trip.
         */
        public final static Property Sta = new Property(34, short.class, "sta", false, "STA");
        public final static Property Readflag = new Property(35, int.class, "readflag", false, "READFLAG");
        public final static Property Msgfreeflag = new Property(36, int.class, "msgfreeflag", false, "MSGFREEFLAG");
        public final static Property SerialNumber = new Property(37, String.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property Cl = new Property(38, int.class, "cl", false, "CL");
        public final static Property Pmsg = new Property(39, String.class, "pmsg", false, "PMSG");
        /**
         * SQLite has no boolean type, so this column holds 1 or 0.
         */
        public final static Property IsReply = new Property(40, boolean.class, "isReply", false, "IS_REPLY");
        public final static Property IcJson = new Property(41, String.class, "icJson", false, "IC_JSON");
        public final static Property IcListJson = new Property(42, String.class, "icListJson", false, "IC_LIST_JSON");
        public final static Property FcJson = new Property(43, String.class, "fcJson", false, "FC_JSON");
        public final static Property VcJson = new Property(44, String.class, "vcJson", false, "VC_JSON");
        public final static Property VcListJson = new Property(45, String.class, "vcListJson", false, "VC_LIST_JSON");
        public final static Property AcJson = new Property(46, String.class, "acJson", false, "AC_JSON");
        public final static Property CardJson = new Property(47, String.class, "cardJson", false, "CARD_JSON");
        public final static Property CallJson = new Property(48, String.class, "callJson", false, "CALL_JSON");
        public final static Property RedJson = new Property(49, String.class, "redJson", false, "RED_JSON");
        public final static Property ApplyJson = new Property(50, String.class, "applyJson", false, "APPLY_JSON");
        public final static Property TempJson = new Property(51, String.class, "tempJson", false, "TEMP_JSON");
        public final static Property IcsJson = new Property(52, String.class, "icsJson", false, "ICS_JSON");
        public final static Property GifsJson = new Property(53, String.class, "gifsJson", false, "GIFS_JSON");
        public final static Property PayloadJson = new Property(54, String.class, "payloadJson", false, "PAYLOAD_JSON");
        public final static Property LvJson = new Property(55, String.class, "lvJson", false, "LV_JSON");
        public final static Property LocalVersion = new Property(56, int.class, "localVersion", false, "LOCAL_VERSION");
        public final static Property CreatedAt = new Property(57, long.class, "createdAt", false, "CREATED_AT");
        /**
         * Last entry, ordinal 58, so the table has 59 columns and every bind statement has 59
         * placeholders.
         */
        public final static Property UpdatedAt = new Property(58, long.class, "updatedAt", false, "UPDATED_AT");
    }

    /**
     * Passes the DaoConfig straight to AbstractDao, with no session attached.
     */
    public MessageCurrentTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes both the config and the DaoSession to the base class, which keeps them.
     */
    public MessageCurrentTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to each of the four CREATE INDEX statements,
        // so createTable(db, true) on a database that already has them changes nothing; with
        // false, any existing table or index makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order. TEXT columns and the Integer-typed
        // SIGLEUID allow NULL, while every column backing a Java primitive is NOT NULL, which is
        // why readEntity reads those without a null check. The unique index below adds a second
        // uniqueness rule besides ID_KEY: a second row with the same CURR_UID, CHATMODE,
        // CHATLINKID and MID fails to insert. Because SQLite treats NULLs as distinct in a unique
        // index, rows whose CHATLINKID is NULL never collide on it.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_CURRENT_TABLE\" (" + //
                "\"ID_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: idKey
                "\"CURR_UID\" INTEGER NOT NULL ," + // 1: currUid
                "\"CHATMODE\" INTEGER NOT NULL ," + // 2: chatmode
                "\"CHATLINKID\" TEXT," + // 3: chatlinkid
                "\"MID\" INTEGER NOT NULL ," + // 4: mid
                "\"SEQ\" INTEGER NOT NULL ," + // 5: seq
                "\"V\" INTEGER NOT NULL ," + // 6: v
                "\"ST\" INTEGER NOT NULL ," + // 7: st
                "\"X\" INTEGER NOT NULL ," + // 8: x
                "\"UID\" INTEGER NOT NULL ," + // 9: uid
                "\"TOUID\" INTEGER NOT NULL ," + // 10: touid
                "\"F\" INTEGER NOT NULL ," + // 11: f
                "\"G\" TEXT," + // 12: g
                "\"AVATAR\" TEXT," + // 13: avatar
                "\"NICK\" TEXT," + // 14: nick
                "\"TONICKS\" TEXT," + // 15: tonicks
                "\"OPERNICK\" TEXT," + // 16: opernick
                "\"T\" TEXT," + // 17: t
                "\"TT\" INTEGER NOT NULL ," + // 18: tt
                "\"READTIME\" TEXT," + // 19: readtime
                "\"CT\" INTEGER NOT NULL ," + // 20: ct
                "\"MSGTYPE\" INTEGER NOT NULL ," + // 21: msgtype
                "\"C\" TEXT," + // 22: c
                "\"CAP\" TEXT," + // 23: cap
                "\"D\" INTEGER NOT NULL ," + // 24: d
                "\"BC\" TEXT," + // 25: bc
                "\"SENDBYSYS\" INTEGER NOT NULL ," + // 26: sendbysys
                "\"SIGLEFLAG\" INTEGER NOT NULL ," + // 27: sigleflag
                "\"SIGLEUID\" INTEGER," + // 28: sigleuid
                "\"SYSMSGKEY\" TEXT," + // 29: sysmsgkey
                "\"WHEREFLAG\" INTEGER NOT NULL ," + // 30: whereflag
                "\"WHEREUID\" TEXT," + // 31: whereuid
                "\"GROLE\" INTEGER NOT NULL ," + // 32: grole
                "\"PIN\" INTEGER NOT NULL ," + // 33: pin
                "\"STA\" INTEGER NOT NULL ," + // 34: sta
                "\"READFLAG\" INTEGER NOT NULL ," + // 35: readflag
                "\"MSGFREEFLAG\" INTEGER NOT NULL ," + // 36: msgfreeflag
                "\"SERIAL_NUMBER\" TEXT," + // 37: serialNumber
                "\"CL\" INTEGER NOT NULL ," + // 38: cl
                "\"PMSG\" TEXT," + // 39: pmsg
                "\"IS_REPLY\" INTEGER NOT NULL ," + // 40: isReply
                "\"IC_JSON\" TEXT," + // 41: icJson
                "\"IC_LIST_JSON\" TEXT," + // 42: icListJson
                "\"FC_JSON\" TEXT," + // 43: fcJson
                "\"VC_JSON\" TEXT," + // 44: vcJson
                "\"VC_LIST_JSON\" TEXT," + // 45: vcListJson
                "\"AC_JSON\" TEXT," + // 46: acJson
                "\"CARD_JSON\" TEXT," + // 47: cardJson
                "\"CALL_JSON\" TEXT," + // 48: callJson
                "\"RED_JSON\" TEXT," + // 49: redJson
                "\"APPLY_JSON\" TEXT," + // 50: applyJson
                "\"TEMP_JSON\" TEXT," + // 51: tempJson
                "\"ICS_JSON\" TEXT," + // 52: icsJson
                "\"GIFS_JSON\" TEXT," + // 53: gifsJson
                "\"PAYLOAD_JSON\" TEXT," + // 54: payloadJson
                "\"LV_JSON\" TEXT," + // 55: lvJson
                "\"LOCAL_VERSION\" INTEGER NOT NULL ," + // 56: localVersion
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 57: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 58: updatedAt
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_CURRENT_TABLE_CURR_UID_CHATMODE_CHATLINKID_MID ON \"MESSAGE_CURRENT_TABLE\"" +
                " (\"CURR_UID\" ASC,\"CHATMODE\" ASC,\"CHATLINKID\" ASC,\"MID\" ASC);");
        // These three non-unique indexes share the CURR_UID, CHATMODE, CHATLINKID prefix with the
        // unique one and differ only in the trailing column (SEQ, TT or CT). A query that fixes
        // the first three and orders or ranges on that last column can therefore be served from
        // the matching index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CURRENT_TABLE_CURR_UID_CHATMODE_CHATLINKID_SEQ ON \"MESSAGE_CURRENT_TABLE\"" +
                " (\"CURR_UID\" ASC,\"CHATMODE\" ASC,\"CHATLINKID\" ASC,\"SEQ\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CURRENT_TABLE_CURR_UID_CHATMODE_CHATLINKID_TT ON \"MESSAGE_CURRENT_TABLE\"" +
                " (\"CURR_UID\" ASC,\"CHATMODE\" ASC,\"CHATLINKID\" ASC,\"TT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MESSAGE_CURRENT_TABLE_CURR_UID_CHATMODE_CHATLINKID_CT ON \"MESSAGE_CURRENT_TABLE\"" +
                " (\"CURR_UID\" ASC,\"CHATMODE\" ASC,\"CHATLINKID\" ASC,\"CT\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so no separate DROP INDEX is
        // needed. With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_CURRENT_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement whose 59 placeholders follow the column order of createTable.
     * Parameter indexes are 1-based, so Properties ordinal n binds at n + 1: Msgtype, ordinal 21,
     * binds at 22. This overload takes greenDAO's DatabaseStatement wrapper, and the
     * SQLiteStatement overload below must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageCurrentTable entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first.
        // Any nullable field skipped below then stays NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        // idKey must be set before insert: when it is null nothing is bound, the parameter stays
        // NULL, and the NOT NULL primary key column rejects the row.
        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(2, entity.getCurrUid());
        // Int getters such as chatmode are widened to long for bindLong, and SQLite stores INTEGER
        // values up to 64 bits, so no range is lost.
        stmt.bindLong(3, entity.getChatmode());

        // chatlinkid is part of the unique index; leaving it null stores NULL, which that index
        // treats as distinct from every other value.
        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(4, chatlinkid);
        }
        // mid is the last column of the unique index, so together with currUid, chatmode and
        // chatlinkid it must not repeat among rows whose chatlinkid is non-null.
        stmt.bindLong(5, entity.getMid());
        // seq, tt and ct each end one of the non-unique indexes, so the values stored here decide
        // row order within those index scans.
        stmt.bindLong(6, entity.getSeq());
        stmt.bindLong(7, entity.getV());
        stmt.bindLong(8, entity.getSt());
        stmt.bindLong(9, entity.getX());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getTouid());
        stmt.bindLong(12, entity.getF());

        String g = entity.getG();
        if (g != null) {
            stmt.bindString(13, g);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(14, avatar);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(15, nick);
        }

        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(16, tonicks);
        }

        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(17, opernick);
        }

        String t = entity.getT();
        if (t != null) {
            stmt.bindString(18, t);
        }
        stmt.bindLong(19, entity.getTt());

        String readtime = entity.getReadtime();
        if (readtime != null) {
            stmt.bindString(20, readtime);
        }
        stmt.bindLong(21, entity.getCt());
        stmt.bindLong(22, entity.getMsgtype());

        String c = entity.getC();
        if (c != null) {
            stmt.bindString(23, c);
        }

        String cap = entity.getCap();
        if (cap != null) {
            stmt.bindString(24, cap);
        }
        stmt.bindLong(25, entity.getD());

        String bc = entity.getBc();
        if (bc != null) {
            stmt.bindString(26, bc);
        }
        stmt.bindLong(27, entity.getSendbysys());
        stmt.bindLong(28, entity.getSigleflag());

        // sigleuid is the only boxed numeric field. A null value is left unbound so the nullable
        // SIGLEUID column gets NULL, while a non-null value is unboxed and widened to long.
        Integer sigleuid = entity.getSigleuid();
        if (sigleuid != null) {
            stmt.bindLong(29, sigleuid);
        }

        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(30, sysmsgkey);
        }
        stmt.bindLong(31, entity.getWhereflag());

        String whereuid = entity.getWhereuid();
        if (whereuid != null) {
            stmt.bindString(32, whereuid);
        }
        stmt.bindLong(33, entity.getGrole());
        stmt.bindLong(34, entity.getPin());
        // sta is a short here and is widened to long for binding; readEntity narrows it back with
        // getShort.
        stmt.bindLong(35, entity.getSta());
        stmt.bindLong(36, entity.getReadflag());
        stmt.bindLong(37, entity.getMsgfreeflag());

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(38, serialNumber);
        }
        stmt.bindLong(39, entity.getCl());

        String pmsg = entity.getPmsg();
        if (pmsg != null) {
            stmt.bindString(40, pmsg);
        }
        // Stored as 1 for true and 0 for false; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(41, entity.getIsReply() ? 1L : 0L);

        String icJson = entity.getIcJson();
        if (icJson != null) {
            stmt.bindString(42, icJson);
        }

        String icListJson = entity.getIcListJson();
        if (icListJson != null) {
            stmt.bindString(43, icListJson);
        }

        String fcJson = entity.getFcJson();
        if (fcJson != null) {
            stmt.bindString(44, fcJson);
        }

        String vcJson = entity.getVcJson();
        if (vcJson != null) {
            stmt.bindString(45, vcJson);
        }

        String vcListJson = entity.getVcListJson();
        if (vcListJson != null) {
            stmt.bindString(46, vcListJson);
        }

        String acJson = entity.getAcJson();
        if (acJson != null) {
            stmt.bindString(47, acJson);
        }

        String cardJson = entity.getCardJson();
        if (cardJson != null) {
            stmt.bindString(48, cardJson);
        }

        String callJson = entity.getCallJson();
        if (callJson != null) {
            stmt.bindString(49, callJson);
        }

        String redJson = entity.getRedJson();
        if (redJson != null) {
            stmt.bindString(50, redJson);
        }

        String applyJson = entity.getApplyJson();
        if (applyJson != null) {
            stmt.bindString(51, applyJson);
        }

        String tempJson = entity.getTempJson();
        if (tempJson != null) {
            stmt.bindString(52, tempJson);
        }

        String icsJson = entity.getIcsJson();
        if (icsJson != null) {
            stmt.bindString(53, icsJson);
        }

        String gifsJson = entity.getGifsJson();
        if (gifsJson != null) {
            stmt.bindString(54, gifsJson);
        }

        String payloadJson = entity.getPayloadJson();
        if (payloadJson != null) {
            stmt.bindString(55, payloadJson);
        }

        String lvJson = entity.getLvJson();
        if (lvJson != null) {
            stmt.bindString(56, lvJson);
        }
        stmt.bindLong(57, entity.getLocalVersion());
        stmt.bindLong(58, entity.getCreatedAt());
        // The last three fields are primitives and are always bound, so the final placeholder, 59,
        // is filled for every entity.
        stmt.bindLong(59, entity.getUpdatedAt());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers that work with Android's
     * SQLiteStatement directly. A column change must be made identically in both methods, or the
     * two write paths would put different values into the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageCurrentTable entity) {
        // Clearing has the same purpose as in the other overload: each nullable parameter the code
        // below skips ends up NULL.
        stmt.clearBindings();

        String idKey = entity.getIdKey();
        if (idKey != null) {
            stmt.bindString(1, idKey);
        }
        stmt.bindLong(2, entity.getCurrUid());
        stmt.bindLong(3, entity.getChatmode());

        String chatlinkid = entity.getChatlinkid();
        if (chatlinkid != null) {
            stmt.bindString(4, chatlinkid);
        }
        stmt.bindLong(5, entity.getMid());
        stmt.bindLong(6, entity.getSeq());
        stmt.bindLong(7, entity.getV());
        stmt.bindLong(8, entity.getSt());
        stmt.bindLong(9, entity.getX());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getTouid());
        stmt.bindLong(12, entity.getF());

        String g = entity.getG();
        if (g != null) {
            stmt.bindString(13, g);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(14, avatar);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(15, nick);
        }

        String tonicks = entity.getTonicks();
        if (tonicks != null) {
            stmt.bindString(16, tonicks);
        }

        String opernick = entity.getOpernick();
        if (opernick != null) {
            stmt.bindString(17, opernick);
        }

        String t = entity.getT();
        if (t != null) {
            stmt.bindString(18, t);
        }
        stmt.bindLong(19, entity.getTt());

        String readtime = entity.getReadtime();
        if (readtime != null) {
            stmt.bindString(20, readtime);
        }
        stmt.bindLong(21, entity.getCt());
        stmt.bindLong(22, entity.getMsgtype());

        String c = entity.getC();
        if (c != null) {
            stmt.bindString(23, c);
        }

        String cap = entity.getCap();
        if (cap != null) {
            stmt.bindString(24, cap);
        }
        stmt.bindLong(25, entity.getD());

        String bc = entity.getBc();
        if (bc != null) {
            stmt.bindString(26, bc);
        }
        stmt.bindLong(27, entity.getSendbysys());
        stmt.bindLong(28, entity.getSigleflag());

        Integer sigleuid = entity.getSigleuid();
        if (sigleuid != null) {
            // Unboxing happens only after the null check, so a null sigleuid never throws here.
            stmt.bindLong(29, sigleuid);
        }

        String sysmsgkey = entity.getSysmsgkey();
        if (sysmsgkey != null) {
            stmt.bindString(30, sysmsgkey);
        }
        stmt.bindLong(31, entity.getWhereflag());

        String whereuid = entity.getWhereuid();
        if (whereuid != null) {
            stmt.bindString(32, whereuid);
        }
        stmt.bindLong(33, entity.getGrole());
        stmt.bindLong(34, entity.getPin());
        stmt.bindLong(35, entity.getSta());
        stmt.bindLong(36, entity.getReadflag());
        stmt.bindLong(37, entity.getMsgfreeflag());

        String serialNumber = entity.getSerialNumber();
        if (serialNumber != null) {
            stmt.bindString(38, serialNumber);
        }
        stmt.bindLong(39, entity.getCl());

        String pmsg = entity.getPmsg();
        if (pmsg != null) {
            stmt.bindString(40, pmsg);
        }
        // Uses the same 1/0 encoding as the other overload, so rows written through either path
        // read back the same way.
        stmt.bindLong(41, entity.getIsReply() ? 1L : 0L);

        String icJson = entity.getIcJson();
        if (icJson != null) {
            stmt.bindString(42, icJson);
        }

        String icListJson = entity.getIcListJson();
        if (icListJson != null) {
            stmt.bindString(43, icListJson);
        }

        String fcJson = entity.getFcJson();
        if (fcJson != null) {
            stmt.bindString(44, fcJson);
        }

        String vcJson = entity.getVcJson();
        if (vcJson != null) {
            stmt.bindString(45, vcJson);
        }

        String vcListJson = entity.getVcListJson();
        if (vcListJson != null) {
            stmt.bindString(46, vcListJson);
        }

        String acJson = entity.getAcJson();
        if (acJson != null) {
            stmt.bindString(47, acJson);
        }

        String cardJson = entity.getCardJson();
        if (cardJson != null) {
            stmt.bindString(48, cardJson);
        }

        String callJson = entity.getCallJson();
        if (callJson != null) {
            stmt.bindString(49, callJson);
        }

        String redJson = entity.getRedJson();
        if (redJson != null) {
            stmt.bindString(50, redJson);
        }

        String applyJson = entity.getApplyJson();
        if (applyJson != null) {
            stmt.bindString(51, applyJson);
        }

        String tempJson = entity.getTempJson();
        if (tempJson != null) {
            stmt.bindString(52, tempJson);
        }

        String icsJson = entity.getIcsJson();
        if (icsJson != null) {
            stmt.bindString(53, icsJson);
        }

        String gifsJson = entity.getGifsJson();
        if (gifsJson != null) {
            stmt.bindString(54, gifsJson);
        }

        String payloadJson = entity.getPayloadJson();
        if (payloadJson != null) {
            stmt.bindString(55, payloadJson);
        }

        String lvJson = entity.getLvJson();
        if (lvJson != null) {
            stmt.bindString(56, lvJson);
        }
        stmt.bindLong(57, entity.getLocalVersion());
        stmt.bindLong(58, entity.getCreatedAt());
        // UPDATED_AT is placeholder 59, the last column of the table.
        stmt.bindLong(59, entity.getUpdatedAt());
    }

    /**
     * Reads only the primary key, from the first column of the entity's range. offset is the
     * cursor column where this entity's columns begin, for example 0 for a plain select on this
     * table. A NULL there yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from 59 consecutive cursor columns starting at offset and passes them to
     * the all-fields constructor in ordinal order. With offset 5, idKey comes from column 5 and
     * updatedAt from column 63. The argument order must match the constructor's parameter order,
     * because many adjacent parameters share a type and a swap would still compile.
     */
    @Override
    public MessageCurrentTable readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns and SIGLEUID are checked with isNull first so that NULL becomes
        // Java null. NOT NULL columns are read straight into primitives, and the sigleuid getInt
        // result is boxed to Integer.
        MessageCurrentTable entity = new MessageCurrentTable( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // idKey
            cursor.getLong(offset + 1), // currUid
            cursor.getInt(offset + 2), // chatmode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatlinkid
            cursor.getLong(offset + 4), // mid
            cursor.getLong(offset + 5), // seq
            cursor.getInt(offset + 6), // v
            cursor.getLong(offset + 7), // st
            cursor.getInt(offset + 8), // x
            cursor.getLong(offset + 9), // uid
            cursor.getLong(offset + 10), // touid
            cursor.getLong(offset + 11), // f
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // g
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // avatar
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nick
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tonicks
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // opernick
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // t
            cursor.getLong(offset + 18), // tt
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // readtime
            cursor.getInt(offset + 20), // ct
            cursor.getInt(offset + 21), // msgtype
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // c
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // cap
            cursor.getInt(offset + 24), // d
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // bc
            cursor.getInt(offset + 26), // sendbysys
            cursor.getInt(offset + 27), // sigleflag
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // sigleuid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sysmsgkey
            cursor.getInt(offset + 30), // whereflag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // whereuid
            cursor.getInt(offset + 32), // grole
            cursor.getInt(offset + 33), // pin
            cursor.getShort(offset + 34), // sta
            cursor.getInt(offset + 35), // readflag
            cursor.getInt(offset + 36), // msgfreeflag
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // serialNumber
            cursor.getInt(offset + 38), // cl
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // pmsg
            cursor.getShort(offset + 40) != 0, // isReply
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // icJson
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // icListJson
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // fcJson
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // vcJson
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // vcListJson
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // acJson
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // cardJson
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // callJson
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // redJson
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // applyJson
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // tempJson
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // icsJson
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // gifsJson
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // payloadJson
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // lvJson
            cursor.getInt(offset + 56), // localVersion
            cursor.getLong(offset + 57), // createdAt
            cursor.getLong(offset + 58) // updatedAt
        );
        // The entity is returned as built; this method does no caching or key bookkeeping of its
        // own.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row at offset, in the same order and
     * with the same null rules as the constructing readEntity. This lets an object already held by
     * callers be refreshed in place; nothing is merged, and each field is replaced.
     */
    @Override
    public void readEntity(Cursor cursor, MessageCurrentTable entity, int offset) {
        // idKey is overwritten too, so refreshing from a row with a different key changes which
        // row the entity stands for.
        entity.setIdKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrUid(cursor.getLong(offset + 1));
        entity.setChatmode(cursor.getInt(offset + 2));
        entity.setChatlinkid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMid(cursor.getLong(offset + 4));
        entity.setSeq(cursor.getLong(offset + 5));
        entity.setV(cursor.getInt(offset + 6));
        entity.setSt(cursor.getLong(offset + 7));
        entity.setX(cursor.getInt(offset + 8));
        entity.setUid(cursor.getLong(offset + 9));
        entity.setTouid(cursor.getLong(offset + 10));
        entity.setF(cursor.getLong(offset + 11));
        entity.setG(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAvatar(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNick(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTonicks(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOpernick(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setT(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTt(cursor.getLong(offset + 18));
        entity.setReadtime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCt(cursor.getInt(offset + 20));
        entity.setMsgtype(cursor.getInt(offset + 21));
        entity.setC(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCap(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setD(cursor.getInt(offset + 24));
        entity.setBc(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSendbysys(cursor.getInt(offset + 26));
        entity.setSigleflag(cursor.getInt(offset + 27));
        // A NULL column sets sigleuid to null, not 0, keeping the distinction bindValues relies on
        // when it skips the binding.
        entity.setSigleuid(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setSysmsgkey(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWhereflag(cursor.getInt(offset + 30));
        entity.setWhereuid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setGrole(cursor.getInt(offset + 32));
        entity.setPin(cursor.getInt(offset + 33));
        // Narrowed with getShort, so a stored value outside the short range does not come back
        // unchanged.
        entity.setSta(cursor.getShort(offset + 34));
        entity.setReadflag(cursor.getInt(offset + 35));
        entity.setMsgfreeflag(cursor.getInt(offset + 36));
        entity.setSerialNumber(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCl(cursor.getInt(offset + 38));
        entity.setPmsg(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // Any non-zero stored value reads as true; bindValues only ever writes 1 or 0.
        entity.setIsReply(cursor.getShort(offset + 40) != 0);
        entity.setIcJson(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIcListJson(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setFcJson(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setVcJson(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVcListJson(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setAcJson(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCardJson(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setCallJson(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setRedJson(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setApplyJson(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setTempJson(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setIcsJson(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setGifsJson(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setPayloadJson(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setLvJson(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setLocalVersion(cursor.getInt(offset + 56));
        entity.setCreatedAt(cursor.getLong(offset + 57));
        // UPDATED_AT is the last column, at offset + 58, so the cursor must have at least offset +
        // 59 columns for this read to succeed.
        entity.setUpdatedAt(cursor.getLong(offset + 58));
    }
    
    /**
     * The key is the ID_KEY the entity already carries, not SQLite's rowid, so the rowId from the
     * insert is ignored and the existing key is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(MessageCurrentTable entity, long rowId) {
        return entity.getIdKey();
    }
    
    /**
     * Accepts null: a null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(MessageCurrentTable entity) {
        if(entity != null) {
            return entity.getIdKey();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity. It reports whether idKey is set, which is
     * what the base class checks before treating the entity as stored under a key.
     */
    @Override
    public boolean hasKey(MessageCurrentTable entity) {
        return entity.getIdKey() != null;
    }

    /**
     * Always true, so the base class treats entities of this type as updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
