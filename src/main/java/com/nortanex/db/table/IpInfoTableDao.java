/*
 * Maps IpInfoTable objects to the SQLite table IP_INFO_TABLE for greenDAO, using a nullable Long
 * id as the primary key and five text columns. bindValues copies an entity's getters into the
 * parameters of an insert or update statement, and the two readEntity methods copy a cursor row
 * back into a new or existing entity. After an insert, updateKeyAfterInsert writes the new row id
 * into the entity. The column order in Properties, in createTable, in the bind indexes and in the
 * cursor offsets must stay the same.
 */
package com.nortanex.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IpInfoTableDao extends AbstractDao<IpInfoTable, Long> {
    public static final String TABLENAME = "IP_INFO_TABLE";
    /**
     * Properties of entity IpInfoTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: readEntity reads it at offset plus that
         * number, and bindValues binds it at that number plus one. Only Id is flagged as the
         * primary key, and it is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area = new Property(1, String.class, "area", false, "AREA");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Operator = new Property(4, String.class, "operator", false, "OPERATOR");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
    }


    public IpInfoTableDao(DaoConfig config) {
        super(config);
    }

    public IpInfoTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // this on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is the rowid, so inserting with a null id lets
        // SQLite choose the value.
        db.execSQL("CREATE TABLE " + constraint + "\"IP_INFO_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AREA\" TEXT," + // 1: area
                "\"CITY\" TEXT," + // 2: city
                "\"COUNTRY\" TEXT," + // 3: country
                "\"OPERATOR\" TEXT," + // 4: operator
                "\"PROVINCE\" TEXT);"); // 5: province
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IP_INFO_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IpInfoTable entity) {
        // Bindings are cleared first because a null field skips its bind. Without the clear, a
        // reused statement would keep the previous entity's value for that parameter instead of
        // writing NULL.
        stmt.clearBindings();

        // Bind indexes start at 1, so id (position 0) goes to parameter 1 and province (position
        // 5) goes to parameter 6.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
    }

    /**
     * This does the same binding as the DatabaseStatement version above, but for a plain Android
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IpInfoTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }

        String operator = entity.getOperator();
        if (operator != null) {
            stmt.bindString(5, operator);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns begin partway through a cursor row. A NULL _id
        // gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public IpInfoTable readEntity(Cursor cursor, int offset) {
        // The arguments are passed in the order id, area, city, country, operator, province, which
        // matches positions 0 to 5. A NULL column becomes null, not an empty string.
        IpInfoTable entity = new IpInfoTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // area
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // operator
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // province
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, IpInfoTable entity, int offset) {
        // This fills an entity that already exists, in place, and overwrites every field,
        // including setting fields to null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(IpInfoTable entity, long rowId) {
        // For this table the rowId returned by the insert equals _id, so the entity gets the key
        // that SQLite assigned. For example, an insert with a null id that lands as row 7 sets the
        // entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(IpInfoTable entity) {
        // A null entity gives a null key here, but hasKey below calls entity.getId() directly, so
        // it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IpInfoTable entity) {
        // This returns false while the id is still null, for example before the entity's first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows from an entity's fields.
        return true;
    }

}
