/*
 * Forwards the app's file helper calls to blankj utilcode's FileUtils, with deleteDir mapped to
 * its delete and getDirLength to its getLength.
 */
package com.eltevik.ddfm.utils.blankj;

import java.io.File;

/**
 * The file helpers the app calls. The served utility library (com.blankj utilcode) keeps deleteDir
 * and getDirLength private, so these hand on to its public equivalents.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        return com.blankj.utilcode.util.FileUtils.getFileByPath(filePath);
    }

    public static boolean createOrExistsDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
    }

    /** Deletes the directory and everything in it. */
    public static boolean deleteDir(String dirPath) {
        // The boolean success comes straight from the library's delete.
        return com.blankj.utilcode.util.FileUtils.delete(dirPath);
    }

    /** The size in bytes of everything in the directory. */
    public static long getDirLength(File dir) {
        return com.blankj.utilcode.util.FileUtils.getLength(dir);
    }
}
