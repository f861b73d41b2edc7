package com.renvozo.library.camera.filelog;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriPathResolver {
    private UriPathResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A missing scheme is treated as a plain path, so a bare "/a/b.jpg" parsed as a Uri gives
        // "/a/b.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || context == null) return null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Only a content URI whose provider returns the DATA column yields a path.
        // try-with-resources also accepts a null cursor from query().
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
