/*
 * Wraps SharedPreferences reads and writes. putData and getData branch on the runtime type of the
 * value or default (Boolean, Integer, Long, Float, otherwise String), while the list pair stores a
 * whole list as one Gson JSON string and parses it back element by element. A key must be read
 * with a default of the type it was written with, or the preferences getter throws
 * ClassCastException.
 */
package com.eltevik.ddfm.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed reads and writes; the default value's type picks the getter.
 */
public class SharedPreferenceUtils {
    public static void putData(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getData right after already sees the new value.
        editor.apply();
    }

    public static Object getData(SharedPreferences sp, String key, Object defValue) {
        if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
        if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
        if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
        // Any other default, including null, reads a string; a non-String default is passed as its
        // toString(), e.g. a Double 1.5 becomes "1.5" and a String comes back, not a Double.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /** Stores the list as JSON. */
    public static void putListData(SharedPreferences sp, String key, List<?> list) {
        // A null list is written as the JSON text "null", which getListData reads back as an empty
        // list because it is not an array.
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The stored list as an ArrayList of cls, empty when nothing is stored. */
    public static <T> List<T> getListData(SharedPreferences sp, String key, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json == null) return list;
        Gson gson = new Gson();
        // Text that is not valid JSON makes parseString throw a Gson parse exception, which this
        // method does not catch.
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonArray()) {
            // Each element is built from cls, so T is not lost to erasure; a root that is not an
            // array, such as an object, leaves the list empty.
            for (JsonElement e : root.getAsJsonArray()) list.add(gson.fromJson(e, cls));
        }
        return list;
    }
}
