/*
 * Keeps a SQLite table of download records, one row per Code, and converts between those rows and
 * DownloadBean objects. A static PersonalDBOpenHelper supplies the database. Each method opens it,
 * runs one insert-or-replace, query or delete, and then closes it. The cursor readers use column
 * positions 0 to 9 in the order of CREATE_TABLE_SQL, so the schema and the readers must change
 * together. Finished and unfinished downloads are told apart by comparing SumLength with
 * DownloadedLength. queryAllDownloadFished also reconciles the rows with the files on disk.
 */
package com.eltevik.ddfm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.AudioBean;
import com.eltevik.ddfm.bean.DownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBDownload {

    public final static String TABLE_NAME = "download";
    /**
     * Code is the primary key, so writing a bean whose Code already exists replaces that row. All
     * lengths and the status are stored as text.
     */
    public final static String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + "(Code TEXT primary key,"
                    + "Name TEXT,"
                    + "SumLength TEXT,"
                    + "DownloadedLength TEXT,"
                    + "FileURI TEXT,"
                    + "MediaID TEXT,"
                    + "FilePath TEXT,"
                    + "Status TEXT, "
                    + "downloadDate TEXT, "
                    + "audioJson TEXT"
                    + ")";

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static DBDownload uniqueInstance = null;

    /**
     * Static, so every DBDownload instance shares it. The two-argument constructor replaces it for
     * the singleton as well.
     */
    public static PersonalDBOpenHelper mDatabaseHelper = null;

    /**
     * Evaluated once, when the class loads, from the application context.
     */
    public static final File resDownloadDir = JNTVApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);

    public static DBDownload getInstance(Context context) {
        if (uniqueInstance == null)
            uniqueInstance = new DBDownload(context);

        return uniqueInstance;
    }

    /**
     * Builds the helper only if none exists yet. A helper set earlier by the two-argument
     * constructor is kept.
     */
    private DBDownload(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new PersonalDBOpenHelper(context, null);
        }
    }

    /**
     * Always builds a new helper for the given database name and overwrites the shared one.
     */
    public DBDownload(Context context, String dbName) {
        mDatabaseHelper = new PersonalDBOpenHelper(context, dbName);
    }

    /**
     * 将DownloadBean对象转换成ContentValues实例
     */
    public ContentValues downloadBean2ContentValue(DownloadBean mb) {

        // Each key is a column name from CREATE_TABLE_SQL, so a renamed column must be renamed
        // here too.
        ContentValues values = new ContentValues();
        values.put("Code", mb.getCode());
        values.put("Name", mb.getName());
        values.put("SumLength", mb.getSumLength());
        values.put("DownloadedLength", mb.getDownloadedLength());
        values.put("FileURI", mb.getFileURI());
        values.put("MediaID", mb.getMediaID());
        values.put("FilePath", mb.getFilePath());
        values.put("Status", mb.getStatus());
        values.put("downloadDate", mb.getDownloadDate());
        values.put("audioJson", mb.getAudioJson());
        return values;
    }

    /**
     * 将游标的数据转换成ArrayList<DownloadBean>列表数据
     */
    public ArrayList<DownloadBean> cursor2DownloadBean(Cursor cursor) {

        ArrayList<DownloadBean> results = new ArrayList<DownloadBean>();

        // The cursor starts before the first row, so moveToNext visits every row. Callers pass
        // null as the column list, so indexes 0 to 9 follow the table's column order.
        while (cursor.moveToNext()) {
            DownloadBean mb = new DownloadBean();
            mb.setCode(cursor.getString(0));
            mb.setName(cursor.getString(1));
            mb.setSumLength(cursor.getString(2));
            mb.setDownloadedLength(cursor.getString(3));
            mb.setFileURI(cursor.getString(4));
            mb.setMediaID(cursor.getString(5));
            mb.setFilePath(cursor.getString(6));
            mb.setStatus(cursor.getString(7));
            mb.setDownloadDate(cursor.getString(8));
            mb.setAudioJson(cursor.getString(9));
            results.add(mb);
        }

        return results;
    }


    /**
     * 将游标的数据转换成ArrayList<AudioBean>列表数据
     */
    public ArrayList<AudioBean> cursor2AudioBean(Cursor cursor) {

        ArrayList<AudioBean> results = new ArrayList<AudioBean>();

        while (cursor.moveToNext()) {
            AudioBean mb = new AudioBean();
            // Only column 0, the Code, is copied, so these AudioBeans carry an id and nothing
            // else.
            mb.setId(cursor.getString(0));

            results.add(mb);
        }

        return results;
    }

    /**
     * 根据主键来更新Media，如果数据库里不存存在该主键的Media，则插入
     */
    public boolean updateDownloadBean(DownloadBean mb) {
        SQLiteDatabase sqLiteDatabase = mDatabaseHelper
                .getWritableDatabase();

        try {
            // replace inserts the row, or overwrites the one with the same Code. It returns -1
            // when the write fails.
            long flag = sqLiteDatabase.replace(TABLE_NAME,
                    null, downloadBean2ContentValue(mb));
            if (flag != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            // Closed on every path. The next call obtains the database from the helper again.
            sqLiteDatabase.close();
        }

        return false;
    }


    /**
     * 根据歌曲id列出正在下载的任务，all表示全部
     */
    public List<DownloadBean> queryMediaByCodeDownloading(String code) {

        ArrayList<DownloadBean> results = null;
        SQLiteDatabase sqlitedb = null;

        try {
            sqlitedb = mDatabaseHelper.getReadableDatabase();

            Cursor cursor = null;
            // The literal "all" selects unfinished rows instead of one Code: rows where SumLength
            // differs from DownloadedLength or is 0. The cast sorts them by number, so Code "10"
            // follows "9". code must not be null.
            if (!code.equals("all")) {
                cursor = sqlitedb.query(TABLE_NAME, null, "Code=?",
                        new String[]{code}, null, null, null, null);
            } else {
                cursor = sqlitedb.query(TABLE_NAME, null, "SumLength <> DownloadedLength or SumLength =0",
                        null, null, null, "CAST(Code AS INT) asc", null);
            }
            if (cursor != null) {
                results = cursor2DownloadBean(cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // results stays null if the query throws, so callers can receive null as well as an
            // empty list.
            sqlitedb.close();
        }
        return results;
    }


    /**
     * 列出全部已下载完的文件
     */
    public List<DownloadBean> queryAllDownloadFished() {

        ArrayList<DownloadBean> results = new ArrayList<DownloadBean>();
        ArrayList<DownloadBean> reNameList = new ArrayList<DownloadBean>();
        ArrayList<DownloadBean> updateList = new ArrayList<DownloadBean>();
        ArrayList<DownloadBean> addList = new ArrayList<DownloadBean>();
        SQLiteDatabase sqlitedb = null;

        try {
            sqlitedb = mDatabaseHelper.getReadableDatabase();


            Cursor cursor = null;
            // A row counts as finished when its two lengths are equal and the total is above 0.
            cursor = sqlitedb.query(TABLE_NAME, null, "DownloadedLength =SumLength and SumLength >0",
                    null, null, null, null, null);


            if (cursor != null) {
                boolean dbNull = false;
                while (cursor.moveToNext()) {

                    DownloadBean mb = new DownloadBean();
                    mb.setCode(cursor.getString(0));
                    mb.setName(cursor.getString(1));
                    mb.setSumLength(cursor.getString(2));
                    mb.setDownloadedLength(cursor.getString(3));
                    mb.setFileURI(cursor.getString(4));
                    mb.setMediaID(cursor.getString(5));
                    mb.setFilePath(cursor.getString(6));
                    mb.setStatus(cursor.getString(7));
                    mb.setDownloadDate(cursor.getString(8));
                    mb.setAudioJson(cursor.getString(9));

                    // Each finished row is checked against its file on disk.
                    File file = new File(mb.getFilePath());
                    if (file.exists()) {
                        //判断文件后缀是否mp3，不是，就是原来的可能带非法字符名称
                        if (!TextUtils.isEmpty(file.getName()) && !file.getName().endsWith(".mp3")) {
                            File renewNameFile = new File(file.getAbsolutePath() + ".mp3");
                            file.renameTo(renewNameFile);
                            mb.setFilePath(renewNameFile.getAbsolutePath());
                            mb.setName(renewNameFile.getName());
                            reNameList.add(mb);
                        }
                        results.add(mb);
                    } else {
                        // Rows whose file is gone are collected here and deleted after the loop.
                        addList.add(mb);
                    }
                    // Becomes true once any finished row has been read. The directory rebuild
                    // below runs only when no such row was found.
                    dbNull = true;
                }
                /***********重建数据库*************/
                if (!dbNull) {
                    // Rebuilds rows from the dingdongfm/downloadedfile folder on external storage.
                    // Each .mp3 gets Code equal to its index in the listing, both lengths equal to
                    // the file size, and status "2". Every other file is deleted. For example, the
                    // listing [a.mp3, b.txt, c.mp3] gives Codes "0" and "2" and deletes b.txt.
                    String filePath = Environment.getExternalStorageDirectory() + File.separator + "dingdongfm"
                            + File.separator + "downloadedfile";
                    File directoy = new File(filePath);
                    if (directoy.exists() && directoy.isDirectory()) {
                        File[] files = directoy.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            File file = files[i];
                            if (!TextUtils.isEmpty(file.getName()) && file.getName().endsWith(".mp3")) {
                                DownloadBean downloadBean = new DownloadBean();
                                downloadBean.setCode(i + "");
                                downloadBean.setDownloadedLength(file.length() + "");
                                downloadBean.setFilePath(file.getAbsolutePath());
                                downloadBean.setName(file.getName());
                                downloadBean.setStatus("2");
                                downloadBean.setSumLength(file.length() + "");
                                updateList.add(downloadBean);
                                results.add(downloadBean);
                            } else {
                                file.delete();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }

        // These writes run after sqlitedb is closed, because updateDownloadBean and deleteMedia
        // each open and close the database themselves.
        for (int i = 0; i < reNameList.size(); i++) {
            updateDownloadBean(reNameList.get(i));
        }

        for (int i = 0; i < addList.size(); i++) {
            deleteMedia(addList.get(i));
        }
        /***********重建数据库*************/
        for (int i = 0; i < updateList.size(); i++) {
            updateDownloadBean(updateList.get(i));
        }


        return results;
    }

    /**
     * 列出全部下载记录
     */
    public List<AudioBean> queryAllFile() {

        // Returns every row as an AudioBean holding only the Code. results is null if the query
        // throws.
        ArrayList<AudioBean> results = null;
        SQLiteDatabase sqlitedb = null;

        try {
            sqlitedb = mDatabaseHelper.getReadableDatabase();


            Cursor cursor = null;
            cursor = sqlitedb.query(TABLE_NAME, null, null,
                    null, null, null, null, null);

            if (cursor != null) {
                results = cursor2AudioBean(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }
        return results;
    }

    /**
     * 移除所有已下载完的文件数据库记录
     */
    public void removeAllDownloadFile() {
        SQLiteDatabase sqlitedb = null;
        try {
            sqlitedb = mDatabaseHelper.getReadableDatabase();

            // Uses the same finished condition as queryAllDownloadFished, so exactly the rows that
            // method lists as finished are removed.
            sqlitedb.delete(TABLE_NAME, "DownloadedLength =SumLength and SumLength >0",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }

    }

    /**
     * 移除所有未下载完的文件数据库记录
     */
    public void removeAllDownloadingFile() {
        SQLiteDatabase sqlitedb = null;
        try {
            sqlitedb = mDatabaseHelper.getWritableDatabase();

            // The complement of the finished condition: the lengths differ, or the total is 0.
            sqlitedb.delete(TABLE_NAME, "DownloadedLength != SumLength or SumLength =0",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }

    }

    /**
     * 根据主键移除文件的数据库记录
     */
    public void removeSomeDownloadFile(String code) {
        SQLiteDatabase sqlitedb = null;
        try {
            sqlitedb = mDatabaseHelper.getReadableDatabase();

            // Removes at most one row, since Code is the primary key.
            sqlitedb.delete(TABLE_NAME, "Code =?", new String[]{code});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }

    }


    /**
     * 根据文件的名字来查询
     */
    public ArrayList<DownloadBean> queryMediaByName(String value) {
        // Matches value anywhere in the name. A % or _ inside value also acts as a wildcard.
        SQLiteDatabase sqlitedb = mDatabaseHelper.getReadableDatabase();

        ArrayList<DownloadBean> results = null;
        Cursor cursor = sqlitedb.query(TABLE_NAME, null,
                "Name like ?", new String[]{"%" + value + "%"}, null, null,
                null, null);
        if (cursor != null) {
            results = cursor2DownloadBean(cursor);
        }
        return results;
    }

    /**
     * 根据MediaID来查询Media
     */
    public ArrayList<DownloadBean> queryByType(String mediaType) {
        SQLiteDatabase sqlitedb = mDatabaseHelper.getReadableDatabase();

        ArrayList<DownloadBean> results = null;
        // SQLite column names ignore case, so mediaID refers to the MediaID column.
        Cursor cursor = sqlitedb.query(TABLE_NAME, null, "mediaID=?",
                new String[]{mediaType}, null, null, null, null);
        if (cursor != null) {
            results = cursor2DownloadBean(cursor);
        }
        return results;
    }

    /**
     * 根据主键来删除已下载或下载中的文件
     */
    public boolean deleteMedia(DownloadBean mb) {
        String idValue = mb.getCode();
        SQLiteDatabase sqlitedb = mDatabaseHelper.getWritableDatabase();
        int flag = 0;

        try {
            flag = sqlitedb.delete(TABLE_NAME, "Code=?", new String[]{idValue});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlitedb.close();
        }

        // delete returns the number of rows removed. The method reports true when that number is
        // at least 1.
        return flag == 0 ? false : true;
    }

    /**
     * Prepares the target of a download. It creates any missing parent folders, sets status "100",
     * and resets DownloadedLength to "0" when progress is recorded but the file is missing, so the
     * download restarts from zero. It then saves the row. The returned File is not created here.
     * filePath must contain File.separator, or substring fails on index -1.
     */
    public File makeFileExists(DownloadBean downloadBean) {
        String filePath = downloadBean.getFilePath();

        File parentFile = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        File file = new File(filePath);
        downloadBean.setStatus("100");
        if (!downloadBean.getDownloadedLength().equals("0") && !file.exists()) {
            downloadBean.setDownloadedLength("0");
        }
        updateDownloadBean(downloadBean);
        return file;
    }

}
