/*
 * Maps a path's extension to a fixed type number and MIME type, using a table filled once in the
 * static initializer. getFileType looks up the upper-cased extension and never returns null: a
 * missing or unknown extension gives a type 0 entry with a null MIME type.
 */
package com.eltevik.ddfm.utils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Media type of a file from its extension, with the platform's file-type numbers
 * (21 = MP4, 200 = MPEG program stream, ...). Unknown types give 0.
 */
public class MediaFile {
    /**
     * Immutable pair; the package-private constructor means code outside this package gets
     * instances only through getFileType.
     */
    public static class MediaFileType {
        public final int fileType;
        public final String mimeType;

        MediaFileType(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    private static final HashMap<String, MediaFileType> TYPES = new HashMap<>();

    static {
        add("MP3", 1, "audio/mpeg");
        add("M4A", 2, "audio/mp4");
        add("WAV", 3, "audio/x-wav");
        add("AMR", 4, "audio/amr");
        add("AAC", 8, "audio/aac");
        add("MP4", 21, "video/mp4");
        add("M4V", 22, "video/mp4");
        add("3GP", 23, "video/3gpp");
        add("3G2", 24, "video/3gpp2");
        add("WMV", 25, "video/x-ms-wmv");
        add("ASF", 26, "video/x-ms-asf");
        add("MKV", 27, "video/x-matroska");
        add("TS", 28, "video/mp2ts");
        add("AVI", 29, "video/avi");
        add("WEBM", 30, "video/webm");
        // Some entries share one value, such as MPG with MPEG and JPG with JPEG.
        add("MPG", 200, "video/mpeg");
        add("MPEG", 200, "video/mpeg");
        add("MOV", 201, "video/quicktime");
        add("JPG", 31, "image/jpeg");
        add("JPEG", 31, "image/jpeg");
        add("GIF", 32, "image/gif");
        add("PNG", 33, "image/png");
        add("BMP", 34, "image/x-ms-bmp");
        add("WEBP", 35, "image/webp");
    }

    private static void add(String ext, int type, String mime) {
        TYPES.put(ext, new MediaFileType(type, mime));
    }

    public static MediaFileType getFileType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // Only the text after the last dot counts, e.g. "clip.final.mp4" gives "MP4" and 21.
        // Locale.ROOT keeps the upper-casing independent of the device language. A path with no
        // dot, or with a dot only in a folder name, finds no entry.
        MediaFileType type = dot < 0 ? null : TYPES.get(path.substring(dot + 1).toUpperCase(Locale.ROOT));
        return type != null ? type : new MediaFileType(0, null);
    }
}
