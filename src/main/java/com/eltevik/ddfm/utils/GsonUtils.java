/*
 * Thin wrappers over one shared Gson instance that turn objects into JSON and back, including
 * lists of a given element class.
 */
package com.eltevik.ddfm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null) return list;
        // Each array element is decoded on its own with cls, which sidesteps the erasure of
        // List<T>; a non-array root gives an empty list, and malformed JSON throws from the
        // parser.
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) list.add(GSON.fromJson(e, cls));
        }
        return list;
    }
}
