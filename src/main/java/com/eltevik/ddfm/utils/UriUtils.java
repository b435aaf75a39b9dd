/*
 * Resolves a uri to a file path by handing both arguments to tool.FileUtils.getFilePathByUri.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.net.Uri;

import com.eltevik.ddfm.utils.tool.FileUtils;

public class UriUtils {
    /** The file path behind the uri (same lookup as utils.tool.FileUtils). */
    public static String getRealFilePath(Context context, Uri uri) {
        return FileUtils.getFilePathByUri(context, uri);
    }
}
