/*
 * Turns a picked image Uri into a filesystem path. File Uris give their path directly, documents
 * Uris are routed by provider authority, and any other Uri is queried for its DATA column. Null
 * means the path could not be worked out, as for unknown providers or ids that do not parse.
 */
package com.zaldavia.dev.libs.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册图片路径: the file path behind a picked image Uri (file, media or documents Uri).
 */
public class MiPictureHelper {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // e.g. "image:42" from the media documents provider
            String id = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A limit of 2 keeps any later colons in the path: "primary:DCIM/a.jpg" gives
                // "DCIM/a.jpg" under the external storage root, while other volumes return null.
                String[] split = id.split(":", 2);
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (id.startsWith("raw:")) {
                    // "raw:" ids already hold the file path after the four-character prefix.
                    return id.substring(4);
                }
                if (id.startsWith("msf:")) {
                    // "msf:" ids carry a media store file id after the prefix, which is looked up
                    // in the external files table.
                    return queryData(context, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + "=?",
                            new String[]{id.substring(4)});
                }
                try {
                    // Any other download id should be numeric and is appended to the public
                    // downloads Uri; a non-numeric id returns null instead of throwing.
                    return queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(id)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (!"com.android.providers.media.documents".equals(authority)) {
                return null;
            }
            // The part after the colon is used as an _ID, but only in the images table.
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?",
                    new String[]{id.substring(id.indexOf(':') + 1)});
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null)) {
            // A null cursor or an empty result gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
