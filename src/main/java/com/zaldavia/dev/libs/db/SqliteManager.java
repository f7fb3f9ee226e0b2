/*
 * Keeps search history in a single SQLite table, where the id column records the order of inserts.
 * Writes add or remove rows by name, and reads return the names newest first.
 */
package com.zaldavia.dev.libs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史: one row per search, newest first.
 */
public class SqliteManager extends SQLiteOpenHelper {

    private static final String TABLE = "records";

    public SqliteManager(Context context) {
        super(context, "search_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each insert a larger id than any before it, which is what
        // getRecordsList sorts on in descending order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addRecords(String record) {
        ContentValues values = new ContentValues();
        // Names are not de-duplicated: adding one twice stores two rows and lists it twice, and
        // delRecords removes every row with that name.
        values.put("name", record);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delRecords(String record) {
        getWritableDatabase().delete(TABLE, "name = ?", new String[]{record});
    }

    public void deleteAllRecords() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public List<String> getRecordsList() {
        List<String> list = new ArrayList<>();
        // try-with-resources closes the cursor; an empty table yields an empty list, never null.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
