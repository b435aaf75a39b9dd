/*
 * Lists storage paths, starting with the primary external storage directory.
 */
package com.eltevik.ddfm.utils.blankj;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/** The app's SDCardUtils: the paths of the storage cards, the primary external storage first. */
public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static List<String> getSDCardPaths() {
        List<String> paths = new ArrayList<>();
        // The returned list holds only this one absolute path.
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        return paths;
    }
}
