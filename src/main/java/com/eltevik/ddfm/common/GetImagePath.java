/*
 * Resolves a Uri in three tiers. Documents Uris are split by authority into external-storage,
 * downloads or media lookups. Other content Uris are queried directly, and file Uris return their
 * own path. Every content lookup goes through getDataColumn, which reads the DATA column of the
 * first matching row. Unknown authorities and schemes, and failed queries, all end in null, so
 * callers must handle a missing path.
 */
package com.eltevik.ddfm.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked picture or video Uri (file://, content:// or a documents
 * Uri); null when it cannot be found.
 */
public class GetImagePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest". For example, "image:1234" splits into
            // ["image", "1234"]. An id with no colon gives a single element, which the length
            // checks below guard against.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped to a path; other volumes fall through to the
                // final return null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A purely numeric id becomes a row of the public downloads provider. A
                    // non-numeric id makes parseLong throw, which the catch below handles.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // An id with the "raw" prefix carries the file path after the colon. For
                    // example, "raw:/storage/x.jpg" returns "/storage/x.jpg".
                    return split.length > 1 && "raw".equals(split[0]) ? split[1] : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] is the row id inside the chosen media table, matched through the _id
                // selection. A type other than image, video or audio gives null.
                return contentUri == null ? null : getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every path, including the early return inside.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            // A provider that rejects the query, or a missing DATA column (getColumnIndexOrThrow
            // throws IllegalArgumentException), ends here as null.
            return null;
        }
        return null;
    }
}
