/*
 * Converts between picture file paths and Uris: fileUri wraps a path as a file Uri, and filePath
 * reads a path back, either straight from a file Uri or by querying the media store's data column.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Between picture files and their Uris.
 */
public class PictureUriUtil {

    /** Uri of a file path. */
    public static Uri fileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /** File path of a file:// Uri or of a media-store content:// Uri; null if it has none. */
    public static String filePath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor; a null cursor or a result with no rows falls
        // through to null.
        try (Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
