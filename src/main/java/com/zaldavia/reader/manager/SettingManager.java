package com.zaldavia.reader.manager;

import com.google.gson.reflect.TypeToken;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.bean.support.BookMark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reader settings and per-book reading state, kept in the reader's preferences. The bookmarks of
 * the open book live in bookMarks: getBookMarks loads them, and the page factory writes them back
 * under bookId + "-marks" when the book is closed.
 */
public class SettingManager {

    private static SettingManager instance;

    public static List<BookMark> bookMarks;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private ReadSharedPreferencesUtil prefs() {
        return ReadSharedPreferencesUtil.getInstance();
    }

    public int getReadTheme() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveReadTheme(int theme) {
        prefs().putInt("readTheme", theme);
    }

    public boolean getNight() {
        return prefs().getBoolean("isNight", false);
    }

    public void setNight(boolean isNight) {
        prefs().putBoolean("isNight", isNight);
    }

    public boolean getReaderGuide() {
        return prefs().getBoolean("readerGuide", true);
    }

    public void setReaderGuide(boolean show) {
        prefs().putBoolean("readerGuide", show);
    }

    /**
     * true shows simplified characters, false traditional ones.
     */
    public boolean getIsCn() {
        return prefs().getBoolean("isCn", true);
    }

    public void setIsCn(boolean isCn) {
        prefs().putBoolean("isCn", isCn);
    }

    public int getReadFontSize() {
        return prefs().getInt("readFontSize", ScreenUtils.dpToPxInt(18));
    }

    public void saveFontSize(int size) {
        prefs().putInt("readFontSize", size);
    }

    /**
     * -1 until a brightness was chosen.
     */
    public int getReadBrightness() {
        return prefs().getInt("readBrightness", -1);
    }

    public void saveReadBrightness(int brightness) {
        prefs().putInt("readBrightness", brightness);
    }

    /**
     * Path of the chosen font file; "" is the default font.
     */
    public String getFont() {
        return prefs().getString("readFont", "");
    }

    /**
     * The chapter last read in a book; 0 when none was saved.
     */
    public int getChapter(String bookId) {
        return prefs().getInt(bookId + "-chapter", 0);
    }

    public void setChapter(String bookId, int chapterId) {
        prefs().putInt(bookId + "-chapter", chapterId);
    }

    /**
     * Chapter, start and end position; only the chapter is kept, so the page starts at 0.
     */
    public int[] getReadProgress(String bookId) {
        return new int[]{getChapter(bookId), 0, 0};
    }

    public void removeReadProgress(String bookId) {
        prefs().putInt(bookId + "-chapter", 0);
    }

    public List<BookMark> getBookMarks(String bookId) {
        bookMarks = prefs().getObject(bookId + "-marks", new TypeToken<ArrayList<BookMark>>() {
        }.getType());
        return bookMarks;
    }

    /**
     * Adds the mark unless its page already holds one; returns whether it was added.
     */
    public boolean addBookMark(BookMark mark) {
        if (isMark(new int[]{mark.getChapter(), mark.getStartPos(), mark.getEndPos()})) {
            return false;
        }
        if (bookMarks == null) {
            bookMarks = new ArrayList<>();
        }
        bookMarks.add(mark);
        return true;
    }

    /**
     * Removes every mark on the page of the given mark.
     */
    public void removeBookMark(BookMark mark) {
        if (bookMarks == null) {
            return;
        }
        for (Iterator<BookMark> iterator = bookMarks.iterator(); iterator.hasNext(); ) {
            if (onPage(iterator.next(), mark.getChapter(), mark.getStartPos(), mark.getEndPos())) {
                iterator.remove();
            }
        }
    }

    /**
     * Whether a mark starts on the page at pos (chapter, start, end).
     */
    public boolean isMark(int[] pos) {
        if (bookMarks != null) {
            for (BookMark bookMark : bookMarks) {
                if (onPage(bookMark, pos[0], pos[1], pos[2])) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean onPage(BookMark mark, int chapter, int start, int end) {
        return mark.getChapter() == chapter && mark.getStartPos() >= start && mark.getStartPos() < Math.max(end, start + 1);
    }
}
