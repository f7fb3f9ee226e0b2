package com.zaldavia.reader.manager;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.reader.bean.ChapterContents;
import com.zaldavia.reader.utils.BookChaptersCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Chapter texts on disk (one file per chapter, where the page factory reads them) and the app's
 * caches.
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * The saved chapter file, or null when the chapter was never saved.
     */
    public File getChapterFile(String bookId, int chapter) {
        File file = FileUtils.getChapterFile(bookId, chapter);
        return file.exists() && file.length() > 0 ? file : null;
    }

    /**
     * Writes the chapter's text, or its intro when the text is withheld (an unpaid VIP chapter).
     */
    public void saveChapterFile(String bookId, int chapter, ChapterContents contents) {
        String text = TextUtils.isEmpty(contents.getContents()) ? contents.getChapterIntro() : contents.getContents();
        File file = FileUtils.getChapterFile(bookId, chapter);
        // written aside and moved in whole: the reader maps the old file, which must not shrink under it
        try {
            File part = File.createTempFile("chapter" + chapter, ".part", file.getParentFile());
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            part.renameTo(file);
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * The cached table of contents of a book lives in BookChaptersCache.
     */
    public void removeTocList(Context context, String bookId) {
        BookChaptersCache.bookChaptersCache.remove(bookId);
    }

    public void clearBookContent() {
        delete(new File(Constant.PATH_TXT));
    }

    /**
     * Empties the cache directories (chapter texts included). Reading positions stay in the
     * reader's preferences, so clearReadPos changes nothing here; clearCollect also drops the
     * collection lists.
     */
    public void clearCache(boolean clearReadPos, boolean clearCollect) {
        delete(AppUtils.getAppContext().getCacheDir());
        delete(new File(Constant.PATH_DATA));
        if (clearCollect) {
            CollectionsManager.getInstance().clear();
        }
    }

    /**
     * Size of the cache directories, e.g. "1.20 MB".
     */
    public String getCacheSize() {
        long size = size(AppUtils.getAppContext().getCacheDir());
        File data = new File(Constant.PATH_DATA);
        if (!data.getAbsolutePath().startsWith(AppUtils.getAppContext().getCacheDir().getAbsolutePath())) {
            size += size(data);
        }
        return Formatter.formatFileSize(AppUtils.getAppContext(), size);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
