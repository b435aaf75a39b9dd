/*
 * Turns a content or file Uri into a filesystem path for code that needs a real File, copying the
 * data into the cache folder when no usable path exists.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * A file path for the uri: file uris give their path, media content uris their DATA column,
     * and anything else is copied into the cache folder.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A Uri with no scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        // Providers that lack the DATA column or refuse the query throw; the error is swallowed
        // and the copy path below runs instead.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path the provider reports but that does not exist on disk also falls through
                // to the copy.
                if (path != null && new File(path).exists()) return path;
            }
        } catch (Exception ignored) {
        }
        // The current time in milliseconds keeps copies of the same Uri apart.
        File out = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening, reading or writing gives null instead of a path.
            return null;
        }
    }
}
