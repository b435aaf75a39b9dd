/*
 * Caches JSON results in the private "offline" SharedPreferences file under a caller-chosen tag.
 * OfflineCallback stores a result only while HttpUtil.getConnectedType is not -1. readOffData is
 * true only when that type is -1 and the tag has an entry, while returnOffData parses whatever is
 * stored without checking the connection.
 */
package com.eltevik.ddfm.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.tool.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存在离线数据的类
 *
 */
public class OfflineSP {
    /**
     * 读取对应标识下的离线数据
     *
     * @param keyTag 对应标识
     * @return 是否有离线数据
     */
    public static boolean readOffData(String keyTag) {
        // A null or empty tag returns false before the preferences file is opened.
        if (TextUtils.isEmpty(keyTag)) return false;
        SharedPreferences sp = JNTVApplication.getAppContext()
                .getSharedPreferences("offline", Context.MODE_PRIVATE);
        return (HttpUtil.getConnectedType(JNTVApplication.getAppContext()) == -1)
                && (sp.contains(keyTag));
    }

    /**
     * 返回对应标识下的离线数据
     *
     * @param keyTag 对应标识
     * @return 离线数据
     */
    public static JSONObject returnOffData(String keyTag) {
        SharedPreferences sp = JNTVApplication.getAppContext()
                .getSharedPreferences("offline", Context.MODE_PRIVATE);
        String string = sp.getString(keyTag, "");
        // A missing key yields "", and any text that is not a JSON object throws JSONException;
        // both cases end in an empty JSONObject, never null.
        try {
            return new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing OfflineSP instance.
     */
    public class OfflineCallback {
        private String mKeyTag;

        public OfflineCallback(String keyTag) {
            mKeyTag = keyTag;
        }

        public void onGetCorrectResult(JSONObject jsonObject) {
            if (HttpUtil.getConnectedType(JNTVApplication.getAppContext()) != -1) {
                SharedPreferences sp = JNTVApplication.getAppContext()
                        .getSharedPreferences("offline", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Concatenation turns a null result into the text "null", which returnOffData
                // later parses into an empty object.
                editor.putString(mKeyTag, jsonObject + "");
                editor.commit();
            }
        }
    }
}
