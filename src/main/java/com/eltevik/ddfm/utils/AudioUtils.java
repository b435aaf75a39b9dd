/*
 * Queries the media store for audio flagged as music, newest first, and turns each row into a Song
 * with name, path, duration and formatted size.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.eltevik.ddfm.bean.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Local music from the media store.
 */
public class AudioUtils {
    public static List<Song> getAllSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // Columns are read by position, so indices 0 to 3 must follow the projection order. A
            // null cursor ends the loop with an empty list.
            while (c != null && c.moveToNext()) {
                Song song = new Song();
                song.setFileName(c.getString(0));
                song.setFileUrl(c.getString(1));
                song.setDuration(c.getInt(2));
                song.setSize(FileUtil.formatFileSize(c.getLong(3)));
                songs.add(song);
            }
        } catch (RuntimeException e) {
            LogUtils.e("AudioUtils", "getAllSongs " + e);
        }
        return songs;
    }
}
