package com.zaldavia.dev.libs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageFactory {

    /**
     * Writes the bitmap as JPEG over the file at path.
     */
    public static void saveImage(Bitmap bitmap, String path) {
        write(bitmap, new File(path), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes the bitmap as PNG to the file.
     */
    public static void writeToSdcard(Bitmap bitmap, File file) {
        write(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    /**
     * Base64 image text, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
