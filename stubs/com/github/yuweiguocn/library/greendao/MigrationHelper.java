// Stand-in for GreenDaoUpgradeHelper's MigrationHelper: migrates greenDAO tables to a new schema and keeps their rows (copy aside, recreate, copy the common columns back).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    /**
     * For each DAO's table: copies its rows aside, lets the listener drop and recreate all tables,
     * then copies back the columns that old and new table share. A new NOT NULL column without a
     * default gets 0 (numeric types) or an empty string.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            if (tableExists(db, table)) {
                db.execSQL("CREATE TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            Set<String> oldColumns = new HashSet<>();
            for (Column column : columns(db, temp)) {
                oldColumns.add(column.name);
            }
            List<String> into = new ArrayList<>();
            List<String> select = new ArrayList<>();
            List<Object> defaults = new ArrayList<>();
            for (Column column : columns(db, table)) {
                if (oldColumns.contains(column.name)) {
                    into.add(quote(column.name));
                    select.add(quote(column.name));
                } else if (column.notNull && column.defaultValue == null && !column.primaryKey) {
                    into.add(quote(column.name));
                    select.add("?");
                    defaults.add(column.isNumeric() ? (Object) 0 : "");
                }
            }
            if (!into.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + String.join(", ", into) + ") SELECT "
                        + String.join(", ", select) + " FROM " + quote(temp), defaults.toArray());
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<Column> columns(Database db, String table) {
        List<Column> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(new Column(
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")) != 0));
            }
        }
        return columns;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static final class Column {
        final String name;
        final String type;
        final boolean notNull;
        final String defaultValue;
        final boolean primaryKey;

        Column(String name, String type, boolean notNull, String defaultValue, boolean primaryKey) {
            this.name = name;
            this.type = type == null ? "" : type.toUpperCase(Locale.US);
            this.notNull = notNull;
            this.defaultValue = defaultValue;
            this.primaryKey = primaryKey;
        }

        boolean isNumeric() {
            return type.contains("INT") || type.contains("REAL") || type.contains("FLOA") || type.contains("DOUB")
                    || type.contains("NUM") || type.contains("BOOL");
        }
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }
}
