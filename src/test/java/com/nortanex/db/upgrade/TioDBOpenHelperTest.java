package com.nortanex.db.upgrade;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TioDBOpenHelperTest {

    @Test
    public void upgradeRecreatesTheTablesAndKeepsTheRows() {
        TioDBOpenHelper helper = new TioDBOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db");
        Database db = helper.getWritableDb();
        // an older CHAT_LIST_TABLE: fewer columns than the current schema
        db.execSQL("DROP TABLE CHAT_LIST_TABLE");
        db.execSQL("CREATE TABLE CHAT_LIST_TABLE (ID_KEY TEXT PRIMARY KEY NOT NULL, ID TEXT, UID INTEGER NOT NULL, MSGRESUME TEXT)");
        db.execSQL("INSERT INTO CHAT_LIST_TABLE (ID_KEY, ID, UID, MSGRESUME) VALUES (?, ?, ?, ?)",
                new Object[]{"7_5", "5", 7, "hello"});

        helper.onUpgrade(db, 1, 2);

        try (Cursor c = db.rawQuery("SELECT MSGRESUME, TOPFLAG FROM CHAT_LIST_TABLE WHERE ID_KEY = ?", new String[]{"7_5"})) {
            c.moveToFirst();
            assertEquals("hello", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
