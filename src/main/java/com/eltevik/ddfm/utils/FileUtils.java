/*
 * Reads back one Java-serialized object from a path, giving null, silently, when the path is not a
 * regular file or cannot be deserialized.
 */
package com.eltevik.ddfm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class FileUtils {
    /** The object serialized in the file, or null when it is missing or unreadable. */
    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
