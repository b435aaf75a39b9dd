/*
 * Stores one user's program reservations in a SQLite table, reached through a single shared
 * instance that getInstance replaces whenever a different user's database is asked for. Each
 * method does one insert, delete or query on a database obtained from getWritableDatabase. Rows
 * can be addressed two ways: by the local autoincrement id, or by column_id, which several rows
 * may share. find lists every row ordered by detail_time, and deleteInvalidData removes rows whose
 * detail_time is at or before the current minute.
 */
package com.eltevik.ddfm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eltevik.ddfm.bean.Reservation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBReservation extends PersonalDBOpenHelper {

    /**
     * Holds one user's helper at a time; asking for another userId drops this reference and builds
     * a new instance.
     */
    private static DBReservation mInstance;
    public static final String TABLE_NAME = "reservation";				//表名
    public static final String ID = "id";									//本地数据库自增
    public static final String COLUMN_ID = "column_id";					//节目单ID
    public static final String MEDIA_ID = "media_id";						//主播ID
    public static final String ICON = "icon";								//频道图标
    public static final String COLUMN_NAME = "column_name";				//节目单名字
    public static final String PLAY_DATE = "play_date";					//播放日期
    public static final String START_TIME = "start_time";					//开始时间
    public static final String END_TIME = "end_time";						//结束时间
    public static final String RESERVATION_TIME = "reservation_time";		//预约时间
    public static final String DETAIL_TIME = "detail_time";		//预约详细时间
    /**
     * detail_time is declared DATE, but add stores the string from Reservation unchanged, and both
     * the purge and the listing compare that value as text.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME
            + "(" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            COLUMN_ID + " TEXT," +
            MEDIA_ID + " TEXT," +
            ICON + " TEXT," +
            COLUMN_NAME + " TEXT," +
            PLAY_DATE + " TEXT," +
            START_TIME + " TEXT," +
            END_TIME + " TEXT," +
            DETAIL_TIME + " DATE," +
            RESERVATION_TIME + " TEXT" +
            ")";


    /**
     * The first call, and a call for another user than the instance's, creates the instance for
     * that userId. Other calls return that same instance and ignore their own context.
     */
    public static DBReservation getInstance(Context context, String userId) {
        if (mInstance == null || !getDBPath(userId).equals(mInstance.getDatabaseName())) {
            mInstance = new DBReservation(context, userId);
        }
        return mInstance;
    }

    private DBReservation(Context context, String userId) {
        super(context, userId);
    }


    /**
     * 添加一个预约
     *
     * @param reservation
     * @return
     */
    public synchronized long add(Reservation reservation) {
        // The id column is left out, so the AUTOINCREMENT key assigns it. The result is the new
        // row id from insert, or -1 when SQLite rejects the row.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBReservation.COLUMN_ID, reservation.getColumnId());
        values.put(DBReservation.MEDIA_ID, reservation.getMediaId());
        values.put(DBReservation.ICON, reservation.getIcon());
        values.put(DBReservation.COLUMN_NAME, reservation.getColumnName());
        values.put(DBReservation.PLAY_DATE, reservation.getPlayDate());
        values.put(DBReservation.START_TIME, reservation.getStartTime());
        values.put(DBReservation.END_TIME, reservation.getEndTime());
        values.put(DBReservation.RESERVATION_TIME, reservation.getReservationTime());
        values.put(DBReservation.DETAIL_TIME, reservation.getDetail_time());
        long res = db.insert(DBReservation.TABLE_NAME, null, values);
        // The database is closed after every call and reopened by the next one. The synchronized
        // methods cannot interleave an open, work and close sequence with each other.
        db.close();
        return res;
    }

    /**
     * 删除过期的预约数据
     */
    public synchronized void deleteInvalidData(){
        // The current time is formatted to minute precision in the same zero-padded pattern that
        // detail_time is expected to use.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//设置日期格式
        Date d = new Date();

        SQLiteDatabase db = this.getWritableDatabase();
        // Rows match when their detail_time text sorts at or before the current minute. With a
        // zero-padded yyyy-MM-dd HH:mm pattern, text order equals time order, so a reservation for
        // the current minute is already removed.
        db.delete(DBReservation.TABLE_NAME, DBReservation.DETAIL_TIME + " <= ?",new String[]{dateFormat.format(d)});
        db.close();
    }


    /**
     * 根据频道ID查ID
     * @param columnId
     * @return
     */
    public synchronized String getIdFromColumnId(String columnId) {
        // Returns the local id of the first matching row as text, or null when no row has this
        // columnId. No order is given, so with duplicates the choice of row is up to SQLite.
        SQLiteDatabase db = this.getWritableDatabase();
        String id = null;
        Cursor cursor = db.query(DBReservation.TABLE_NAME, new String[]{DBReservation.ID,DBReservation.COLUMN_ID}, DBReservation.COLUMN_ID + "=? ", new String[]{columnId}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex(DBReservation.ID));
        }
        cursor.close();
        db.close();
        return id;
    }


    /**
     * 删除预约
     * @param id
     * @return
     */
    public synchronized int deleteFromId(String id){
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row has this id.
        int res = db.delete(DBReservation.TABLE_NAME, DBReservation.ID + " = ?", new String[]{id});
        db.close();
        return res;
    }


    /**
     * 删除预约
     * @param id
     * @return
     */
    public synchronized int deleteFromColumnId(String id){
        SQLiteDatabase db = getWritableDatabase();
        // Every row sharing this column_id is removed, so duplicate reservations of one program
        // all disappear together; the return value is their count.
        int res = db.delete(DBReservation.TABLE_NAME, DBReservation.COLUMN_ID + " = ?", new String[]{id});
        db.close();
        return res;
    }


    

    
    /**
     * 根据频道id查询是否被预约
     * @param columnId
     * @return
     */
    public synchronized boolean isReservated(String columnId) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean flag = false;
        // Only the count matters: the result is true when at least one row has this column_id.
        Cursor cursor = db.query(DBReservation.TABLE_NAME, new String[]{DBReservation.COLUMN_ID}, DBReservation.COLUMN_ID + "=? ", new String[]{columnId}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
        }
        cursor.close();
        db.close();
        return flag;
    }

    
    /**
     * 根据节目ID查询预约
     * @param id
     * @return
     */
    public Reservation queryFromId(String id) {
        // A null or empty id returns null before the database is touched.
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            Reservation reservation = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(" select * from  "+TABLE_NAME +" where "+ ID + "=? ", new String[]{id});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Values go to the constructor in the order id, column_id, media_id, icon,
                // column_name, play_date, start_time, end_time, reservation_time, detail_time. The
                // id is read as a long and turned back into text. With no matching row the method
                // returns null.
                reservation = new Reservation(
                        String.valueOf(cursor.getLong(cursor.getColumnIndex(DBReservation.ID))),
                        cursor.getString(cursor.getColumnIndex(DBReservation.COLUMN_ID)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.MEDIA_ID)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.ICON)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.COLUMN_NAME)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.PLAY_DATE)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.START_TIME)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.END_TIME)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.RESERVATION_TIME)),
                        cursor.getString(cursor.getColumnIndex(DBReservation.DETAIL_TIME)));
            }
            return reservation;
        }
    }
    
    /**
     * 查询所有预约
     * @return
     */
    public synchronized List<Reservation> find() {
        List<Reservation> list = new ArrayList<Reservation>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows come back ascending by detail_time, so the earliest reservation is first when the
        // stored values share the zero-padded pattern.
        Cursor cursor = db.rawQuery(" select * from  " + TABLE_NAME + " order by "+DETAIL_TIME, new String[]{});

        // An empty table skips the loop and yields an empty list, never null. Each row is mapped
        // in the same field order as queryFromId.
        if (cursor != null&&cursor.getCount() > 0&&cursor.moveToFirst()){
                do{
                    Reservation reservation = new Reservation(String.valueOf(cursor.getLong(cursor.getColumnIndex(ID))), cursor.getString(cursor.getColumnIndex(COLUMN_ID)), cursor.getString(cursor.getColumnIndex(MEDIA_ID)), cursor.getString(cursor.getColumnIndex(ICON)), cursor.getString(cursor.getColumnIndex(COLUMN_NAME)), cursor.getString(cursor.getColumnIndex(PLAY_DATE)), cursor.getString(cursor.getColumnIndex(START_TIME)), cursor.getString(cursor.getColumnIndex(END_TIME)), cursor.getString(cursor.getColumnIndex(RESERVATION_TIME)),cursor.getString(cursor.getColumnIndex(DETAIL_TIME)));
                    list.add(reservation);
                }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    
    }

    }
