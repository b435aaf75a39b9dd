/*
 * Persists Serializable objects under string keys in the private "record_play_message" preferences
 * file. saveSerializableEntity turns the object into Java serialization bytes and stores them as
 * Base64 text, getSerializableEntity reverses both steps, and clearData removes the key. All three
 * reach the file through sp(), so JNTVApplication's context must exist before any call.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eltevik.ddfm.JNTVApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps the last played media across starts, serialized into preferences.
 */
public class SharePrefenceRecordPlayMessage {
    private static SharedPreferences sp() {
        return JNTVApplication.getAppContext().getSharedPreferences("record_play_message", Context.MODE_PRIVATE);
    }

    public static void saveSerializableEntity(String key, Serializable entity) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(entity);
            // Closing before toByteArray flushes the stream's buffered block data; reading the
            // bytes first could store a cut-short object.
            out.close();
            sp().edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // A failure, such as a field that cannot be serialized, is only logged; nothing is
            // written and any earlier value under the key stays.
            LogUtils.e("SharePrefenceRecordPlayMessage", "save " + e);
        }
    }

    public static Object getSerializableEntity(String key) {
        String text = sp().getString(key, null);
        if (text == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            // Bad Base64, a changed class and corrupt bytes all come back as null, the same as a
            // missing key, so callers cannot tell these cases apart.
            return null;
        }
    }

    public static void clearData(String key) {
        sp().edit().remove(key).apply();
    }
}
