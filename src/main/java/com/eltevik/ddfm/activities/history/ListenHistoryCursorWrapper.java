/*
 * Turns one listen_history row back into a Media by Java deserialization of the media_bean blob
 * written by ListenHistoryLab.saveObject.
 */
package com.eltevik.ddfm.activities.history;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.eltevik.ddfm.bean.Media;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class ListenHistoryCursorWrapper extends CursorWrapper {
    public ListenHistoryCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    public Media getMedia() {
        Media media = null;
        byte[] data = getBlob(getColumnIndex("media_bean"));
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
//                    获取对象输入流
        try {
            // Any exception while reading or casting is printed, and the method returns null
            // instead of throwing.
            ObjectInputStream ois = new ObjectInputStream(bis);
//                    将还原的对象转化为Media对象
            media = (Media) ois.readObject();
            ois.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return media;
    }
}
