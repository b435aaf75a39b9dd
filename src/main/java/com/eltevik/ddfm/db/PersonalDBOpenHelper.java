/*
 * Opens the per-user SQLite database file named after the user and defines its five tables.
 * onCreate builds the schema on first open; onUpgrade drops every table and calls onCreate, so
 * raising the version passed in the constructor deletes all stored data.
 */
package com.eltevik.ddfm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PersonalDBOpenHelper extends SQLiteOpenHelper {
    public PersonalDBOpenHelper(Context context, String userName) {
        super(context, getDBPath(userName), null, 35);
    }

    /**
     * DBPlayLengthRecord.getInstance compares this name with the helper's database name to detect
     * a change of user.
     */
    public static String getDBPath(String userName) {
        return userName + ".db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE reservation(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "column_id TEXT,media_id TEXT,icon TEXT,column_name TEXT,play_date TEXT,"
                + "start_time TEXT,end_time TEXT,detail_time DATE,reservation_time TEXT)";
        db.execSQL(sql);
        //创建下载表
        db.execSQL("create table download(Code TEXT primary key,Name TEXT,SumLength TEXT,DownloadedLength TEXT,FileURI TEXT,MediaID TEXT,FilePath TEXT,Status TEXT, downloadDate TEXT, audioJson TEXT)");
        //设置信息的表
        db.execSQL("create table setting(ID Text primary key,wifi Integer,listen Integer,close Integer,push Integer);");
        // createTime is filled with local time when a row is inserted; later updates of ListenTime
        // leave it unchanged.
        db.execSQL("CREATE TABLE if not exists play_time_record (_id integer primary key autoincrement,AlbumId text,ListenTime integer,'createTime' TimeStamp DEFAULT(datetime('now', 'localtime')))");
        //历史数据表
        db.execSQL("create table if not exists listen_history (_id integer primary key autoincrement,"
                + "history_data_id, media_bean)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "reservation");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "download");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "setting");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "play_time_record");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "listen_history");
        onCreate(sqLiteDatabase);

    }
}
