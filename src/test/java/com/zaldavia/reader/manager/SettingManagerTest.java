/*
 * Robolectric tests of the bookmark calls on the SettingManager singleton, which keeps the current
 * marks in its static bookMarks list. That list can be filled from the reader preferences under
 * the key "<book id>-marks". Each test resets the list first and builds marks through mark().
 * isMark takes an int array of chapter, start and end, in that order.
 */
package com.zaldavia.reader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.reader.bean.support.BookMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Bookmarks (J42): one button adds a mark to the page or, when the page has one, removes it; the
 * marks of a book come back from what the reader stored when it closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingManagerTest {

    @Before
    public void setUp() {
        ReadSharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        // bookMarks is static and outlives a test, so it is cleared to start each case with no
        // marks.
        SettingManager.bookMarks = null;
    }

    @Test
    public void aPageHoldsOneMarkUntilItIsRemoved() {
        SettingManager settings = SettingManager.getInstance();
        assertTrue(settings.addBookMark(mark(5, 100, 400)));
        // A second mark with the same chapter, start and end is refused and returns false.
        assertFalse(settings.addBookMark(mark(5, 100, 400)));

        assertTrue(settings.isMark(new int[]{5, 100, 400}));
        // The same chapter with another range, or the same range in another chapter, is not a
        // mark.
        assertFalse(settings.isMark(new int[]{5, 400, 700}));
        assertFalse(settings.isMark(new int[]{6, 100, 400}));

        settings.removeBookMark(mark(5, 100, 400));
        assertFalse(settings.isMark(new int[]{5, 100, 400}));
    }

    @Test
    public void marksOfABookAreLoadedFromTheReaderPreferences() {
        SettingManager settings = SettingManager.getInstance();
        settings.addBookMark(mark(3, 0, 200));
        // The marks are stored under "42-marks" and the static list cleared, so getBookMarks("42")
        // must read them back from preferences.
        ReadSharedPreferencesUtil.getInstance().putObject("42-marks", SettingManager.bookMarks);
        SettingManager.bookMarks = null;

        assertEquals(1, settings.getBookMarks("42").size());
        // Loading also refills the static list, so isMark finds the mark again; a book with
        // nothing stored gives null.
        assertTrue(settings.isMark(new int[]{3, 0, 200}));
        assertNull(settings.getBookMarks("7"));
    }

    private static BookMark mark(int chapter, int start, int end) {
        BookMark mark = new BookMark();
        mark.setChapter(chapter);
        mark.setStartPos(start);
        mark.setEndPos(end);
        return mark;
    }
}
