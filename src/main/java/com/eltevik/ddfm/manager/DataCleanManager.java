/*
 * Static helpers that recursively measure and delete folders. getTotalCacheSizeLong and
 * clearAllCache apply getFolderSize and deleteDir to the internal cache dir, and to the external
 * cache dir only when external storage is mounted.
 */
package com.eltevik.ddfm.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Measures and clears the app's cache folders (internal and external cache).
 */
public class DataCleanManager {

    public static long getTotalCacheSizeLong(Context context) {
        // Total size in bytes.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes a file or a folder with everything in it; true when it is gone.
     */
    public static boolean deleteDir(File dir) {
        // A null or missing path counts as already deleted, so an absent external cache dir
        // returns true.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted and returns false, leaving
                    // later children in place.
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        // Removes the folder itself too, including the cache root.
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file contributes its length, and a folder the recursive sum of its children; a folder
        // that cannot be listed counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
