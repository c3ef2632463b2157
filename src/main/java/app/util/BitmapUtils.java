/*
 * Resolves a picture Uri to a filesystem path, going through the media store only for content
 * Uris.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the image addresses the picture screens get back into file paths the uploads can open.
 */
public class BitmapUtils {

    /**
     * A content:// address is looked up in the media store; a file:// address or a bare path gives
     * its path. Null when the media store has no file for it.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Any other scheme just returns the Uri's path part.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Reads the first row's DATA column; a provider without that column makes
                // getColumnIndexOrThrow throw.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
