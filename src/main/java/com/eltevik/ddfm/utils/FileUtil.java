/*
 * Small helpers shared across the app: dp and design-width conversions, screen size, app folders,
 * a timestamp, readable byte sizes, file deletion, one preference, and Java serialization into a
 * "data" cache folder. writeData2SD and readDataFromSD build the same path from a key, so what one
 * writes the other finds.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.eltevik.ddfm.JNTVApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files, sizes and screen measures used across the app.
 */
public class FileUtil {
    /** Design width the layout sizes in getRealSize are given for. */
    private static final float DESIGN_WIDTH = 750f;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size from the 750-px-wide design scaled to this screen's width. */
    public static int getRealSize(int size, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The product is an int and is then divided as a float and truncated, e.g. 100 on a
        // 1080-px screen gives 108000 / 750 = 144.
        return (int) (size * dm.widthPixels / DESIGN_WIDTH);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Folder the downloaded sounds are saved in; created when missing. */
    public static File getMusicFile() {
        Context context = JNTVApplication.getAppContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "music");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Cache sub-folder, on external storage when there is one. */
    public static File getDiskCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        // Unlike getMusicFile, this returns the path without creating the folder.
        return new File(base, name);
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getStandTime() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the time is in the device's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Bytes as text, e.g. 1536 gives "1.50KB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) return "0B";
        if (size < 1024) return size + "B";
        // Each branch divides by the unit below its upper bound, so the shown number is at least
        // 1, e.g. 5242880 gives "5.00MB".
        if (size < 1048576) return df.format(size / 1024.0) + "KB";
        if (size < 1073741824) return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "GB";
    }

    public static void deleteVideoFile(String path) {
        if (path == null) return;
        File file = new File(path);
        // Only regular files are removed; a missing path or a folder is left alone, and the delete
        // result is ignored.
        if (file.isFile()) file.delete();
    }

    /** Remembers which kind of share ("0" or "1") the share screen started last. */
    public static void setShareTypeTag(Context context, String tag) {
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putString("share_type_tag", tag).apply();
    }

    /** Serializes the object into the app's cache under the given key. */
    public static void writeData2SD(Object data, String key) {
        File file = new File(getDiskCacheDir(JNTVApplication.getAppContext(), "data"), key);
        // Creates the "data" folder on first write; a non-Serializable object makes the write
        // fail, and that failure is only logged.
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            LogUtils.e("FileUtil", "writeData2SD " + e);
        }
    }

    /** Reads back what writeData2SD stored, or null. */
    public static Object readDataFromSD(String key) {
        File file = new File(getDiskCacheDir(JNTVApplication.getAppContext(), "data"), key);
        // A key never written yields null without logging; a read or class mismatch yields null
        // after logging.
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e("FileUtil", "readDataFromSD " + e);
            return null;
        }
    }
}
