/*
 * Stores RecommendBook rows in SQLite through one database connection shared by every instance.
 * getSqLiteDatabase opens reader.db via the inner Helper, which creates the bookcase and
 * read_record tables with the same schema, and reopens the database when it has been closed. Each
 * instance binds a table name and an ORDER BY clause, so a subclass reuses the same insert,
 * update, query and delete code on its own table. Writes map a book to columns through toValues,
 * reads map a cursor row back through fromCursor, and the reads rely on the column positions in
 * COLUMNS.
 */
package com.zaldavia.reader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.bean.RecommendBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The local bookshelf: one row per RecommendBook in the table bookcase of reader.db. Pinned books
 * come first in their pin order, then the others by last touch, newest first. ReadRecordDBManager
 * keeps the read history the same way in its own table.
 */
public class BookCaseDBManager {

    /**
     * fromCursor reads these columns by index 0 to 21, so their order here must match its calls.
     * Adding, removing or moving a column means changing fromCursor, toValues and the CREATE TABLE
     * in Helper together.
     */
    private static final String[] COLUMNS = {"id", "booktitle", "author", "cover", "tclass", "state",
            "booklength", "siteid", "vip", "lastUpdate", "lastUpdateId", "lastUpdateTitle", "cid",
            "currentChapter", "totalChapter", "recentReadingTime", "touchTime", "isRecommend", "batch",
            "mark", "top", "orderTop"};

    private static BookCaseDBManager instance;
    /**
     * This connection is static, so every manager shares it whatever table it serves.
     * getSqLiteDatabase guards it with the class lock.
     */
    private static SQLiteDatabase database;

    private final String table;
    /**
     * Only queryAllData uses this, as a raw SQL ORDER BY fragment.
     */
    private final String order;

    protected BookCaseDBManager(String table, String order) {
        this.table = table;
        this.order = order;
    }

    public static synchronized BookCaseDBManager getInstance() {
        if (instance == null) {
            // top DESC puts pinned rows (1) before the others (0), and pinned rows then follow
            // orderTop ascending. touchTime is a TEXT column, so it is cast to INTEGER; as text,
            // "9" would sort above "10" in descending order.
            instance = new BookCaseDBManager("bookcase", "top DESC, orderTop ASC, CAST(touchTime AS INTEGER) DESC");
        }
        return instance;
    }

    /**
     * The database both tables live in, opened again after someone closed it.
     */
    public SQLiteDatabase getSqLiteDatabase() {
        synchronized (BookCaseDBManager.class) {
            // A connection closed elsewhere is replaced here, because queries on a closed database
            // throw.
            if (database == null || !database.isOpen()) {
                database = new Helper(AppUtils.getAppContext()).getWritableDatabase();
            }
            return database;
        }
    }

    /**
     * Inserts the books; a book already stored is replaced.
     */
    public void saveInfos(List<RecommendBook> books) {
        SQLiteDatabase db = getSqLiteDatabase();
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch, so no book of the list is kept.
        db.beginTransaction();
        try {
            for (RecommendBook book : books) {
                // REPLACE deletes the row with the same id and inserts a new one with a new rowid.
                // In a table ordered by rowid, a re-saved book therefore moves to the last place.
                db.insertWithOnConflict(table, null, toValues(book), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(RecommendBook book) {
        // This matches on id only. When no row has that id, nothing is written and no row is
        // added, unlike saveInfos.
        getSqLiteDatabase().update(table, toValues(book), "id = ?", new String[]{book.getId()});
    }

    /**
     * The stored book with this id, or null.
     */
    public RecommendBook isExist(String id) {
        // No ORDER BY is needed because id is the primary key, so at most one row matches.
        List<RecommendBook> books = query("id = ?", new String[]{id}, null);
        return books.isEmpty() ? null : books.get(0);
    }

    public List<RecommendBook> queryAllData() {
        // The order here is the constructor's clause: pinned first for bookcase, and rowid for
        // read_record.
        return query(null, null, order);
    }

    public void delete(String id) {
        getSqLiteDatabase().delete(table, "id = ?", new String[]{id});
    }

    public void deleteAll() {
        // A null where clause removes every row of this manager's own table and leaves the other
        // table untouched.
        getSqLiteDatabase().delete(table, null, null);
    }

    protected List<RecommendBook> query(String selection, String[] args, String orderBy) {
        List<RecommendBook> books = new ArrayList<>();
        // try-with-resources closes the cursor even if fromCursor throws. Passing COLUMNS fixes
        // the column order that fromCursor's indexes depend on.
        try (Cursor cursor = getSqLiteDatabase().query(table, COLUMNS, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                books.add(fromCursor(cursor));
            }
        }
        return books;
    }

    private static ContentValues toValues(RecommendBook book) {
        ContentValues values = new ContentValues();
        values.put("id", book.getId());
        values.put("booktitle", book.getBooktitle());
        values.put("author", book.getAuthor());
        values.put("cover", book.getCover());
        values.put("tclass", book.getTclass());
        values.put("state", book.getState());
        values.put("booklength", book.getBooklength());
        values.put("siteid", book.getSiteid());
        // The booleans vip, mark and top are stored as 1 or 0 in INTEGER columns, and fromCursor
        // turns any nonzero value back into true.
        values.put("vip", book.isVip());
        values.put("lastUpdate", book.getLastUpdate());
        values.put("lastUpdateId", book.getLastUpdateId());
        values.put("lastUpdateTitle", book.getLastUpdateTitle());
        values.put("cid", book.getCid());
        values.put("currentChapter", book.getCurrentChapter());
        values.put("totalChapter", book.getTotalChapter());
        values.put("recentReadingTime", book.getRecentReadingTime());
        values.put("touchTime", book.getTouchTime());
        values.put("isRecommend", book.getIsRecommend());
        values.put("batch", book.getBatch());
        values.put("mark", book.isMark());
        values.put("top", book.isTop());
        values.put("orderTop", book.getOrderTop());
        return values;
    }

    private static RecommendBook fromCursor(Cursor c) {
        RecommendBook book = new RecommendBook();
        book.setId(c.getString(0));
        book.setBooktitle(c.getString(1));
        book.setAuthor(c.getString(2));
        book.setCover(c.getString(3));
        book.setTclass(c.getString(4));
        // state, booklength and the chapter and time fields are TEXT columns, so they come back as
        // strings; for example, currentChapter reads as "12", not 12.
        book.setState(c.getString(5));
        book.setBooklength(c.getString(6));
        book.setSiteid(c.getInt(7));
        book.setVip(c.getInt(8) != 0);
        book.setLastUpdate(c.getString(9));
        book.setLastUpdateId(c.getString(10));
        book.setLastUpdateTitle(c.getString(11));
        book.setCid(c.getString(12));
        book.setCurrentChapter(c.getString(13));
        book.setTotalChapter(c.getString(14));
        book.setRecentReadingTime(c.getString(15));
        book.setTouchTime(c.getString(16));
        book.setIsRecommend(c.getString(17));
        book.setBatch(c.getString(18));
        book.setMark(c.getInt(19) != 0);
        book.setTop(c.getInt(20) != 0);
        book.setOrderTop(c.getInt(21));
        return book;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // The schema is at version 1 and onUpgrade does nothing. A schema change therefore
            // needs both a higher version here and migration steps in onUpgrade, or existing
            // databases keep the old columns.
            super(context, "reader.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables get the identical schema, which is what lets ReadRecordDBManager reuse
            // every method with only another table name.
            for (String table : new String[]{"bookcase", "read_record"}) {
                // id is the TEXT PRIMARY KEY. It is the conflict key for saveInfos' REPLACE and
                // the match for update, isExist and delete.
                db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, booktitle TEXT, author TEXT,"
                        + " cover TEXT, tclass TEXT, state TEXT, booklength TEXT, siteid INTEGER, vip INTEGER,"
                        + " lastUpdate TEXT, lastUpdateId TEXT, lastUpdateTitle TEXT, cid TEXT, currentChapter TEXT,"
                        + " totalChapter TEXT, recentReadingTime TEXT, touchTime TEXT, isRecommend TEXT, batch TEXT,"
                        + " mark INTEGER, top INTEGER, orderTop INTEGER)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
