/*
 * Keeps the logged-in user's listening history in a SQLite database chosen by access token, one
 * row per history id, with the whole Media serialized into a blob. A single shared instance is
 * kept and replaced when a different token's database is needed. Adding a record deletes any row
 * with the same id and inserts again, so the latest record lands at the end of the table. Reads
 * treat that table order as listening order, reversing it for the list and taking the last row as
 * the last played. Writes are skipped while the user needs to log in.
 */
package com.eltevik.ddfm.activities.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.db.PersonalDBOpenHelper;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ListenHistoryLab {
    /**
     * Volatile so the instance written inside getLab's lock is seen by threads that read it in
     * getListenHistoryLab without the lock.
     */
    public static volatile ListenHistoryLab sListenHistoryLab;
    public SQLiteDatabase mSQLiteDatabase;

    public ListenHistoryLab(Context context, String accessToken) {
        // The application context keeps the database helper from holding an activity.
        context = context.getApplicationContext();
        mSQLiteDatabase = new PersonalDBOpenHelper(context, accessToken).getWritableDatabase();
    }

    /**
     * isCreate forces a new instance even when the token is the same.
     */
    public static ListenHistoryLab getListenHistoryLab(Context context, String accessToken, boolean isCreate) {
        if (sListenHistoryLab == null) {
            getLab(context, accessToken);
        } else {
            if (sListenHistoryLab != null) {
                // isCreate, or another user's token, replaces the shared instance with one opened
                // for the given token.
                if (isCreate || !sListenHistoryLab.mSQLiteDatabase.getPath().endsWith("/" + PersonalDBOpenHelper.getDBPath(accessToken))) {
                    sListenHistoryLab = null;
                    getLab(context, accessToken);
                }
            }
        }
        return sListenHistoryLab;
    }

    public static void getLab(Context context, String accessToken) {
        synchronized (ListenHistoryLab.class) {
            // Checks again under the class lock so that concurrent first calls create only one
            // instance.
            if (sListenHistoryLab == null){
                sListenHistoryLab = new ListenHistoryLab(context, accessToken);
            }
        }
    }

    /**
     * 增加历史记录\更新历史
     */
    public void addListenHistory(Media media) {

        if (LoginUserUtil.getLoginUser().isNeedLogin()){
            return;
        }
        /**保存结束播放时间*/
        media.setmEndPlayTime(System.currentTimeMillis());
        // The id used to find an older row comes from MediaUtils.mediaID, while the stored
        // history_data_id comes from getContentValues.
        String sql_id = MediaUtils.mediaID(media);

        boolean isHistory = checkHistory(sql_id);

        // Deleting before inserting moves a repeated item to the end of the table instead of
        // updating it in place.
        if (isHistory) {
            List<String> ids = new ArrayList<>();
            ids.add(sql_id);
            deleteMedia(ids);
        }

        ContentValues values = getContentValues(media);
        mSQLiteDatabase.insert("listen_history", null, values);
    }

    public final boolean checkHistory(String sql_id) {
        // A null or empty id skips the query and counts as not found.
        if (sql_id != null && sql_id.length() > 0) {
            Cursor cursor = mSQLiteDatabase.rawQuery("select * from listen_history where history_data_id=?",
                    new String[]{sql_id});
            try {
                if (cursor.moveToNext()) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    public List<Media> getListenHistoryList() {
        List<Media> medias = new ArrayList<>();
        ListenHistoryCursorWrapper cursor = queryMedia();
        try {
            // 指向第一个
            cursor.moveToNext();
            // On an empty table the first moveToNext already passes the end, so the list stays
            // empty. Rows that fail to deserialize add null entries.
            while (!cursor.isAfterLast()) {
                medias.add(cursor.getMedia());
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        // Reversed so the most recently added record comes first.
        Collections.reverse(medias);
        return medias;
    }

    /**
     * 得到上次播放信息
     */
    public Media getLastListenHistory() {
        Media media = null;
        ListenHistoryCursorWrapper cursor = queryMedia();

        try {
            cursor.moveToLast();
            // On an empty cursor moveToLast fails and isLast is false, so null is returned.
            if (cursor.isLast()) {
                media = cursor.getMedia();
            }

        } finally {
            cursor.close();
        }

        return media;
    }

    public final void updateMedia(Media media, String sql_id) {

        /**保存结束播放时间*/
        media.setmEndPlayTime(System.currentTimeMillis());

        ContentValues values = getContentValues(media);
        // Replaces the blob and the history id of the row matching sql_id; with no match nothing
        // changes.
        mSQLiteDatabase.update("listen_history", values, "history_data_id=?",
                new String[]{sql_id});
    }

    /**
     * 更新播放进度
     */
    public void updateHistoryMedia(long listenLength, long stopTime) {
        if (LoginUserUtil.getLoginUser().isNeedLogin()){
            return;
        }
        // Progress always goes to the last stored row.
        Media media = getLastListenHistory();
        String sql_id = MediaUtils.mediaID(media);
        if (media == null)
            return;
        // Live items keep their stored length and stop time; only their end time is refreshed.
        if (media.getType() != 2) {
            media.setLength(listenLength);
            media.setmStopTime(stopTime);
        }
        updateMedia(media, sql_id);
    }

    /**
     * 删除历史记录
     */
    public void deleteMedia(List<String> sql_ids) {
        //每个id对应IN(...)里的一个占位符
        final String[] whereArgs = new String[sql_ids.size()];
        for (int i = 0; i < whereArgs.length; i++) {
            // Null ids become empty strings. For example, ids a and b give the clause
            // "history_data_id IN (?,?)" with args a and b.
            whereArgs[i] = StringUtils.defaultString(sql_ids.get(i));
        }
        final String whereClause = "history_data_id IN ("
                + StringUtils.join(Collections.nCopies(whereArgs.length, "?"), ",") + ")";
        mSQLiteDatabase.delete("listen_history", whereClause, whereArgs);

    }

    public void deleteAllData() {

        // Removes every row.
        mSQLiteDatabase.delete("listen_history", null, null);
    }


    /**
     * 返回数据库封装类(游标子类封装)
     */
    public final ListenHistoryCursorWrapper queryMedia() {
        // With no orderBy, rows come back in SQLite's default order, which the callers treat as
        // insertion order.
        Cursor cursor = mSQLiteDatabase.query("listen_history", null, // Columns - null selects all columns
                null, null, null, // groupBy
                null, // having
                null // orderBy  //null 默认排序
        );
        return new ListenHistoryCursorWrapper(cursor);
    }

    public static ContentValues getContentValues(Media media) {
        if (media == null) {
            return null;
        }
        String sql_id = null;
        // Types 1 and 2 are keyed by album id and type 3 by column id; any other type stores a
        // null id.
        switch (media.getType()) {
            case 1:
            case 2:
                sql_id = media.getAlbumId();
                break;
            case 3:
                sql_id = media.getCurrentColumnId();
                break;
        }
        ContentValues values = new ContentValues();
        values.put("history_data_id", sql_id);
        // Null when serialization fails.
        values.put("media_bean", saveObject(media));
        return values;
    }

    /**
     * 方法：将对象写入到byte[]
     */
    public static byte[] saveObject(Media media) {
        // Any exception, such as Media not being serializable, is printed and null is returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(media);
            oos.flush();
            byte[] data = baos.toByteArray();
            oos.close();
            baos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
