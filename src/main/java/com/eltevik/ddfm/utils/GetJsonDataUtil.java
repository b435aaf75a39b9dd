/*
 * Loads a whole asset file as one UTF-8 string.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON file from the app's assets.
 */
public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
        } catch (IOException e) {
            LogUtils.e("GetJsonDataUtil", "getJson " + fileName + " " + e);
        }
        // On a missing asset or a read error, whatever was read so far is returned after logging.
        return sb.toString();
    }
}
