package com.github.yuweiguocn.library.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationHelperTest {

    @Test
    public void rowsSurviveASchemaChange() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE NOTE (_id INTEGER PRIMARY KEY, TEXT TEXT, OLD TEXT)");
        db.execSQL("INSERT INTO NOTE (_id, TEXT, OLD) VALUES (?, ?, ?)", new Object[]{7, "hello", "gone"});

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                db.execSQL("CREATE TABLE NOTE (_id INTEGER PRIMARY KEY, TEXT TEXT, STARS INTEGER NOT NULL)");
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                db.execSQL("DROP TABLE IF EXISTS NOTE");
            }
        }, NoteDao.class);

        try (Cursor c = db.rawQuery("SELECT _id, TEXT, STARS FROM NOTE", null)) {
            c.moveToFirst();
            assertEquals(1, c.getCount());
            assertEquals(7, c.getInt(0));
            assertEquals("hello", c.getString(1));
            assertEquals(0, c.getInt(2));
        }
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name LIKE '%TEMP%'", null)) {
            assertFalse(c.moveToFirst());
        }
    }

    /** The smallest greenDAO DAO that names the NOTE table. */
    public static class NoteDao extends AbstractDao<Object, Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
            public static final Property Stars = new Property(2, int.class, "stars", false, "STARS");
        }

        public NoteDao(DaoConfig config) {
            super(config);
        }

        @Override protected Object readEntity(Cursor cursor, int offset) { return null; }
        @Override protected Long readKey(Cursor cursor, int offset) { return null; }
        @Override protected void readEntity(Cursor cursor, Object entity, int offset) { }
        @Override protected void bindValues(DatabaseStatement stmt, Object entity) { }
        @Override protected void bindValues(SQLiteStatement stmt, Object entity) { }
        @Override protected Long updateKeyAfterInsert(Object entity, long rowId) { return rowId; }
        @Override protected Long getKey(Object entity) { return null; }
        @Override protected boolean hasKey(Object entity) { return false; }
        @Override protected boolean isEntityUpdateable() { return false; }
    }
}
