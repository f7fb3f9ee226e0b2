/*
 * Checks the shelf store and the read-record store, each reached through its getInstance
 * singleton, by saving RecommendBook rows built by book and comparing the id order their queries
 * return, mapped by ids. Each test starts with AppUtils bound to the Robolectric application and
 * ends by closing the shelf's database. The shelf test expects pinned books ahead of the rest and
 * unpinned ones newest touch first. The record test expects save order from queryAllData and
 * newest touch first from queryAllDataByTime.
 */
package com.zaldavia.reader.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.bean.RecommendBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local shelf and the read history (J33, J38, J39): save, update, the order books are listed
 * in, delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookDBManagerTest {

    @Before
    public void setUp() {
        // Runs before every test, so both managers are first reached with AppUtils already given
        // the application.
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        BookCaseDBManager.getInstance().getSqLiteDatabase().close();
    }

    @Test
    public void shelfListsPinnedBooksFirstThenByLastTouch() {
        BookCaseDBManager shelf = BookCaseDBManager.getInstance();
        shelf.saveInfos(Arrays.asList(book("a", "100", 0), book("b", "300", 0), book("c", "50", 2), book("d", "20", 1)));
        // Pinned d (orderTop 1) comes before c (orderTop 2) even though c has the later touch
        // time, 50 against 20; then unpinned b (300) comes before a (100).
        assertEquals(Arrays.asList("d", "c", "b", "a"), ids(shelf.queryAllData()));

        RecommendBook a = shelf.isExist("a");
        a.setTouchTime("400");
        a.setBooktitle("read again");
        shelf.update(a);
        // Raising a's touch time to 400 moves it above b (300) but still below the two pinned
        // books.
        assertEquals(Arrays.asList("d", "c", "a", "b"), ids(shelf.queryAllData()));
        assertEquals("read again", shelf.isExist("a").getBooktitle());

        RecommendBook c = shelf.isExist("c");
        // The flags, site id and chapter count set by book survive the save and read back
        // unchanged.
        assertTrue(c.isTop() && c.isVip());
        assertEquals(7, c.getSiteid());
        assertEquals("10", c.getTotalChapter());
    }

    @Test
    public void deleteRemovesOneBookOrAll() {
        BookCaseDBManager shelf = BookCaseDBManager.getInstance();
        shelf.saveInfos(Arrays.asList(book("a", "1", 0), book("b", "2", 0)));
        shelf.delete("a");
        assertNull(shelf.isExist("a"));
        assertEquals(Arrays.asList("b"), ids(shelf.queryAllData()));

        // MainActivity closes the database when it goes; the shelf opens it again on next use.
        shelf.getSqLiteDatabase().close();
        shelf.deleteAll();
        assertTrue(shelf.queryAllData().isEmpty());
    }

    @Test
    public void readRecordsKeepReadingOrderApartFromTheShelf() {
        ReadRecordDBManager records = ReadRecordDBManager.getInstance();
        records.saveInfos(Arrays.asList(book("a", "100", 0), book("b", "300", 0)));
        records.saveInfos(Arrays.asList(book("c", "200", 0)));

        assertEquals(Arrays.asList("a", "b", "c"), ids(records.queryAllData()));
        // By time the order is b (300), c (200), a (100), while queryAllData keeps save order
        // across the two saveInfos calls.
        assertEquals(Arrays.asList("b", "c", "a"), ids(records.queryAllDataByTime()));
        // Records are kept apart from the shelf, so saving them leaves the shelf empty.
        assertTrue(BookCaseDBManager.getInstance().queryAllData().isEmpty());

        records.delete("b");
        assertEquals(Arrays.asList("c", "a"), ids(records.queryAllDataByTime()));
    }

    private static RecommendBook book(String id, String touchTime, int orderTop) {
        RecommendBook book = new RecommendBook();
        book.setId(id);
        book.setBooktitle("title " + id);
        book.setTouchTime(touchTime);
        // Only a positive orderTop marks the book pinned; 0 leaves it unpinned.
        book.setTop(orderTop > 0);
        book.setOrderTop(orderTop);
        book.setVip(true);
        book.setSiteid(7);
        book.setTotalChapter("10");
        return book;
    }

    /**
     * Keeps the query's order, so the assertions compare the full order and not just membership.
     */
    private static List<String> ids(List<RecommendBook> books) {
        List<String> ids = new ArrayList<>();
        for (RecommendBook book : books) {
            ids.add(book.getId());
        }
        return ids;
    }
}
