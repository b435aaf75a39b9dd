/*
 * Keeps a per-album running total of listening time in the per-user play_time_record table and
 * reports it to the server. insert adds time to an album's row or creates one. It then reads all
 * rows back through getListenTimeBean, sums them with albumIdListenTime and calls uploadListenTime
 * once the total reaches the threshold in uploadTime. uploadListenTime builds the request body
 * with getRecordList, which also stores in mRecordMap the per-album amounts being sent;
 * totalTimeDeleteOther later subtracts exactly those amounts, so getRecordList must run before it.
 * mVisitServer stays false while a request is pending, which stops insert from starting a second
 * one.
 */
package com.eltevik.ddfm.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltevik.ddfm.activities.history.ListenTimeBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.PlayRecordUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 播放时长
 */
public class DBPlayLengthRecord extends PersonalDBOpenHelper {
    /**
     * Shared helper handed out by getInstance; replaced whenever a new task or a different user's
     * database is requested.
     */
    public static DBPlayLengthRecord mInstance;
    /**
     * Per-album times included in the last request built by getRecordList; rebuilt on every call
     * to it, and read by totalTimeDeleteOther when the server accepts the upload.
     */
    public Map<String, Integer> mRecordMap;
    /**
     * Total that must be reached before insert uploads; 0 means upload on every insert, and a
     * negative value matches neither upload branch in insert.
     */
    public int uploadTime = 0;
    /**
     * False while an upload request is pending.
     */
    public boolean mVisitServer = true;

    public DBPlayLengthRecord(Context context, String phone) {
        super(context, phone);
    }

    /**
     * With isNewTask true, or for another user than the instance's, this builds a new helper for
     * the given phone, so the previous instance's uploadTime, mVisitServer and mRecordMap state is
     * dropped.
     */
    public static DBPlayLengthRecord getInstance(Context context, String phone, boolean isNewTask) {
        if (mInstance == null) {
            mInstance = new DBPlayLengthRecord(context, phone);
        }
        //如果是新的任务，重新创建实例
        if (mInstance != null && (isNewTask || !getDBPath(phone).equals(mInstance.getDatabaseName()))) {
            mInstance = new DBPlayLengthRecord(context, phone);
        }
        return mInstance;
    }

    /**
     * 添加数据      这个表中适合添加同一个AlbumId只有一个ListenTime,不然取数据会取到更新前的数据
     */
    public void insert(String albumId, int listenTime) {
        PlayRecordUtils.removeListenTimeData();
        SQLiteDatabase db = getWritableDatabase();
        SQLiteDatabase dbRead = getReadableDatabase();
        // Zero time neither writes a row nor triggers an upload; the database handles above are
        // opened regardless.
        if (listenTime == 0)
            return;
        // A null id is stored under the key default, which is summed into the total but left out
        // of the per-album entries getRecordList sends.
        if (albumId == null) {
            albumId = "default";
        }
        // Scans every row for the album: a row with a different id sets add to false, and a match
        // updates the row and sets add back to true, so add ends false only when no row has this
        // id.
        Cursor cursor = dbRead.query("play_time_record", null, null, null, null, null, null);

        if (cursor.getCount() > 0) {
            boolean add = true;
            while (cursor.moveToNext()) {
                String albumId1 = cursor.getString(cursor.getColumnIndex("AlbumId"));
                if (!albumId.equals(albumId1)) {
                    if (!albumId.equals(albumId1))
                        add = false;
                    continue;
                }
                int getListenTime = cursor.getInt(cursor.getColumnIndex("ListenTime"));
                getListenTime += listenTime;
                ContentValues values = new ContentValues();
                values.put("ListenTime", getListenTime);
                // Adds in SQL rather than writing the value read from the cursor, so the row is
                // raised by listenTime even if it changed since the query.
                db.execSQL("update play_time_record set ListenTime = ListenTime + " + listenTime + " where AlbumId=?", new Object[]{albumId});
                cursor.getInt(cursor.getColumnIndex("ListenTime"));
                add = true;
                break;
            }
            if (!add) {
                db.execSQL("insert into play_time_record (AlbumId,ListenTime) values(?,?)", new Object[]{albumId, listenTime});
            }
        } else {
            // The empty-id check applies only when the table has no rows; in the branch above an
            // empty id is inserted like any other.
            if (!albumId.isEmpty()) {
                db.execSQL("insert into play_time_record (AlbumId,ListenTime) values(?,?)", new Object[]{albumId, listenTime});
            }
        }
        cursor.close();

        // Rereads all rows after the write so the sum includes the time just added.
        ArrayList<ListenTimeBean> listenTimeBeans = getListenTimeBean();
        int allListenTime = albumIdListenTime(listenTimeBeans);
        // Example: with uploadTime 300, a total of 280 sends nothing and 310 uploads; with
        // uploadTime 0 every insert uploads, as long as no request is pending.
        if (uploadTime > 0 && allListenTime >= uploadTime && mVisitServer) {
            uploadListenTime(allListenTime, listenTimeBeans);
        } else if (uploadTime == 0 && mVisitServer) {
            uploadListenTime(allListenTime, listenTimeBeans);
        }
    }

    /**
     * Returns the createTime of the first row the query yields, or null when the table is empty,
     * and closes the database afterwards.
     */
    @SuppressLint("Range")
    public String createTime() {
        String names = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from play_time_record", null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                names = cursor.getString(cursor.getColumnIndex("createTime"));
            }
            cursor.close();
        }
        db.close();
        return names;
    }

    /**
     * Reads every row into a ListenTimeBean and closes the database afterwards;
     * getReadableDatabase opens it again on the next call.
     */
    @SuppressLint("Range")
    public ArrayList<ListenTimeBean> getListenTimeBean() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ListenTimeBean> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from play_time_record", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String albumId = cursor.getString(cursor.getColumnIndex("AlbumId"));
                int listenTime = cursor.getInt(cursor.getColumnIndex("ListenTime"));
                String createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                ListenTimeBean listenTimeBean = new ListenTimeBean();
                listenTimeBean.setAlbumId(albumId);
                listenTimeBean.setListenTime(listenTime);
                listenTimeBean.setCreateTime(createTime);
                list.add(listenTimeBean);

            }
            cursor.close();
        }
        db.close();
        return list;
    }

    /**
     * 上传听书时长
     */
    synchronized public void uploadListenTime(int time, ArrayList<ListenTimeBean> listenTimeBeans) {
        // Cleared before the request and set back when nothing is sent, or in onSuccess or onError.
        mVisitServer = false;
        // getRecordList returns null when the total is 0, so nothing is sent and the flag is
        // restored.
        String recordList = getRecordList(listenTimeBeans, time);
        if (recordList == null) {
            mVisitServer = true;
            return;
        }
        if (recordList.isEmpty()) {
            mVisitServer = true;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("recordList", recordList);
        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // where they reset mVisitServer and uploadTime.
        RetrofitManager
                .getInstance()
                .create(PansoftRetrofitInterface.class)
                .listenRecord(LoginUserUtil.getLoginUser().getUser_id(), map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> bean) {
                        mVisitServer = true;
                        // On result code "0" the sent amounts are subtracted from the rows and the
                        // server's data becomes the next threshold.
                        if (bean.getResultcode().equals("0")) {
                            totalTimeDeleteOther(listenTimeBeans);
                            uploadTime = bean.getData();
                        } else {
                            // Otherwise the next upload waits for 40 more than the total just
                            // sent, e.g. a total of 120 sets the threshold to 160.
                            uploadTime = time + 40;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mVisitServer = true;
                        // A failed request raises the threshold by 40, so with uploadTime 0 the
                        // next upload waits until the total reaches 40.
                        uploadTime += 40;
                    }
                });
    }

    /**
     * 听书时长上传后 从各条记录中减去已上传的收听时长
     */
    public void totalTimeDeleteOther(ArrayList<ListenTimeBean> listenTimeBeans) {
        // Subtracts from each album the amount getRecordList put in mRecordMap; ids missing from
        // the map, such as empty and AllTime rows, are skipped. Because the subtraction is done in
        // SQL, time added while the request was pending survives: a row sent with 90 that reached
        // 120 meanwhile is left at 30.
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < listenTimeBeans.size(); i++) {

            String albumId = listenTimeBeans.get(i).getAlbumId();
            Integer deletTime = mRecordMap.get(albumId);
            if (deletTime == null) {
                continue;
            }
            db.execSQL("update play_time_record set ListenTime=ListenTime-" + deletTime + " where AlbumId=?", new Object[]{albumId});

        }
        db.close();
    }

    /**
     * Builds the body as comma-joined "id|time" entries led by "0000|" and the total. Example:
     * rows default=20 and 101=60 with total 80 give "0000|80,101|60", while mRecordMap holds both
     * default and 101, so a successful upload also reduces the default row.
     */
    public String getRecordList(ArrayList<ListenTimeBean> beans, int time) {
        List<String> list = new ArrayList<String>();
        // The map is replaced before the zero check, so a call with time 0 still clears the
        // amounts from the previous request.
        mRecordMap = new HashMap<String, Integer>();
        String recordList = null;
        if (time == 0) {
            return recordList;
        }
        list.add("0000|" + time);
        for (int i = 0; i < beans.size(); i++) {
            ListenTimeBean mRecordBean = beans.get(i);
            // Empty ids and the AllTime row are neither sent nor recorded in mRecordMap.
            if (mRecordBean.getAlbumId().isEmpty() || mRecordBean.getAlbumId().equals("AllTime")) {
                continue;
            }
            mRecordMap.put(mRecordBean.getAlbumId(), mRecordBean.getListenTime());
            if (i == (beans.size() - 1)) {
                if (mRecordBean.getListenTime() > 0 && !mRecordBean.getAlbumId().equals("default"))
                    list.add(mRecordBean.getAlbumId() + "|" + mRecordBean.getListenTime());
            } else {
                if (mRecordBean.getListenTime() > 0 && !mRecordBean.getAlbumId().equals("default"))
                    list.add(mRecordBean.getAlbumId() + "|" + mRecordBean.getListenTime());
            }
        }

        recordList = StringUtils.join(list, ",");
        return recordList;
    }

    /**
     * Sums listening time per album id, skipping empty ids and AllTime; if two rows share an id,
     * put keeps only the later row's time. Example: 101=60 and default=20 give 80.
     */
    public int albumIdListenTime(ArrayList<ListenTimeBean> listenTimeBeans) {
        Map<String, Integer> albumListen = new HashMap<String, Integer>();
        for (int i = 0; i < listenTimeBeans.size(); i++) {
            ListenTimeBean item = listenTimeBeans.get(i);
            if (item.getAlbumId().isEmpty() || item.getAlbumId().equals("AllTime")) {
                continue;
            }
            albumListen.put(item.getAlbumId(), item.getListenTime());
        }
        int totalTime = 0;
        for (Object obj : albumListen.keySet()) {
            int getInt = albumListen.get(obj);
            totalTime += getInt;
        }
        return totalTime;
    }

    /**
     * 删除所有数据
     */
    synchronized public void deleteAll() {
        // Removes every row, including time not yet uploaded.
        SQLiteDatabase db = getWritableDatabase();
        db.delete("play_time_record", null, null);
        db.close();
    }

}
