/*
 * Resolves the app's folder layout and file Uris. Most helpers build a subfolder path under
 * createRootPath, create it with mkdirs, and return a File inside it without creating the file
 * itself. Image files are named after the current milliseconds, so two calls in the same
 * millisecond give the same name. Uris come from the media store when an image is indexed there,
 * and otherwise from the FileProvider registered under the package name plus ".fileprovider".
 */
package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zaldavia.dev.libs.base.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具: the app's folders live under createRootPath (the external cache, else the internal
 * one), which res/xml/file_paths.xml shares through the FileProvider.
 */
public class FileUtils {

    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, which is why the
        // internal cache is the fallback.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static String createPushPath(Context context) {
        return createDir(createRootPath(context) + "/push").getAbsolutePath();
    }

    public static File createApkFile(String fileName) {
        return new File(createDir(createRootPath(AppUtils.getAppContext()) + "/apk"), fileName);
    }

    public static File createImgFile() {
        return new File(createDir(createRootPath(AppUtils.getAppContext()) + "/img"), System.currentTimeMillis() + ".jpg");
    }

    public static File createRedFile() {
        return new File(createDir(createRootPath(AppUtils.getAppContext()) + "/red"), System.currentTimeMillis() + ".png");
    }

    /**
     * 书籍目录 for one book's chapter files.
     */
    public static File getBookDir(String bookId) {
        // bookId is appended to PATH_TXT as it is, with no separator added between them.
        return createDir(Constant.PATH_TXT + bookId);
    }

    /**
     * 章节文件: PATH_TXT/bookId/chapter.txt (not created here).
     */
    public static File getChapterFile(String bookId, int chapter) {
        // Chapter 3 of book "b1" maps to PATH_TXT + "b1/3.txt".
        return new File(getBookDir(bookId), chapter + ".txt");
    }

    /**
     * 文件编码 from its byte-order mark; UTF-8 without one or when the file cannot be read.
     */
    public static String getCharset(String path) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            // read can return fewer than three bytes, or -1 for an empty file; the n >= 2 checks
            // stop short files from matching on leftover zero bytes.
            int n = in.read(head);
            // FF FE marks little-endian UTF-16 and FE FF big-endian; a UTF-8 mark (EF BB BF) is
            // not tested and ends up at the UTF-8 default, and the third byte read is never
            // checked.
            if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
                return "UTF-16LE";
            } else if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
                return "UTF-16BE";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "UTF-8";
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; children go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        // A path that does not exist passes silently; a failed delete throws, so siblings later in
        // the loop are left in place.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider shares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The media store Uri of an image file; one not in the store is shared through the FileProvider
     * (the store refuses new _data paths).
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The match is on the exact absolute path in the DATA column; the resolver can return a
        // null cursor.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(images, String.valueOf(cursor.getLong(0)));
            }
        }
        return getUriForFile(context, imageFile);
    }

    private static File createDir(String path) {
        File dir = new File(path);
        // The result of mkdirs is ignored, so a directory that could not be created only shows up
        // when something is written into it.
        dir.mkdirs();
        return dir;
    }
}
