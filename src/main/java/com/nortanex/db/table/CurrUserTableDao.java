package com.nortanex.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "CURR_USER_TABLE"; roles are stored as a JSON array.
 */
public class CurrUserTableDao extends AbstractDao<CurrUserTable, Long> {

    public static final String TABLENAME = "CURR_USER_TABLE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Loginname = new Property(1, String.class, "loginname", false, "LOGINNAME");
        public final static Property Nick = new Property(2, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Roles = new Property(4, String.class, "roles", false, "ROLES");
    }

    private final RolesConverter rolesConverter = new RolesConverter();

    public CurrUserTableDao(DaoConfig config) {
        super(config);
    }

    public CurrUserTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CURR_USER_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOGINNAME\" TEXT," + // 1: loginname
                "\"NICK\" TEXT," + // 2: nick
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"ROLES\" TEXT);"); // 4: roles
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURR_USER_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrUserTable entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(2, loginname);
        }
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        List<String> roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(5, rolesConverter.convertToDatabaseValue(roles));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrUserTable entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(2, loginname);
        }
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        List<String> roles = entity.getRoles();
        if (roles != null) {
            stmt.bindString(5, rolesConverter.convertToDatabaseValue(roles));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CurrUserTable readEntity(Cursor cursor, int offset) {
        return new CurrUserTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : rolesConverter.convertToEntityProperty(cursor.getString(offset + 4)) // roles
        );
    }

    @Override
    public void readEntity(Cursor cursor, CurrUserTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoles(cursor.isNull(offset + 4) ? null : rolesConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(CurrUserTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CurrUserTable entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CurrUserTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    static class RolesConverter implements PropertyConverter<List<String>, String> {
        private final Gson gson = new Gson();

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return gson.fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return gson.toJson(entityProperty);
        }
    }
}
