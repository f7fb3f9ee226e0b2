/*
 * Robolectric test that saves two chapters of book 9 through the CacheManager singleton, reads the
 * files back as UTF-8 text and checks that clearing the book content leaves no file for a saved
 * chapter. A chapter with no contents is saved with its intro, so its file still has text.
 */
package com.zaldavia.reader.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.bean.ChapterContents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Chapter texts on disk (J40): a chapter is cached once saved, an unpaid VIP chapter keeps its
 * intro, and clearing the book content drops them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheManagerTest {

    @Before
    public void setUp() {
        // AppUtils is given the application before each case, ahead of the
        // CacheManager.getInstance() call in the test.
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedChaptersAreReadBackUntilTheContentIsCleared() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // Nothing has been saved yet, so the lookup for chapter 1 gives null.
        assertNull(cache.getChapterFile("9", 1));

        cache.saveChapterFile("9", 1, chapter("第一章的正文", "简介"));
        // Chapter 2 has empty contents, so its file ends up holding only the intro, as the read
        // below shows.
        cache.saveChapterFile("9", 2, chapter("", "只有简介"));

        assertEquals("第一章的正文", text(cache.getChapterFile("9", 1)));
        assertEquals("只有简介", text(cache.getChapterFile("9", 2)));

        cache.clearBookContent();
        assertNull(cache.getChapterFile("9", 1));
    }

    private static ChapterContents chapter(String contents, String intro) {
        ChapterContents chapter = new ChapterContents();
        chapter.setContents(contents);
        chapter.setChapterIntro(intro);
        return chapter;
    }

    /**
     * Reads a whole chapter file as UTF-8 so it can be compared with the saved strings.
     */
    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
