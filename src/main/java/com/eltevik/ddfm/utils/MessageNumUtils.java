/*
 * Keeps unread message counters for each user in a SharedPreferences file named after the
 * logged-in user id plus "_MESSAGE_NUM", with one int per key. Every write goes through
 * updateMessageNum. Reads return 0 when there is no user id or the key is missing.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevik.ddfm.JNTVApplication;

/**
 * 消息数量维护工具类
 */
public class MessageNumUtils {
    /**
     * A positive num is added to the stored count (stored 3 with num 1 gives 4). Zero or a
     * negative num writes 0, which is how clearMessageNum resets a key.
     */
    public static void updateMessageNum(String key, int num) {
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // Without a user id there is no file to write to, so the update is skipped.
        if (userId == null) {
            return;
        }
        SharedPreferences sp =
                  JNTVApplication.getAppContext().getSharedPreferences(userId + "_MESSAGE_NUM", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        int oldNum = 0;
        if (num > 0) {
            oldNum = sp.getInt(key, 0);
            oldNum += num;
        }
        SharedPreferenceUtils.putData(sp, key, oldNum);
    }

    /**
     * 添加消息数量
     */
    public static void addMessageNum(String key) {
        updateMessageNum(key, 1);
    }

    /**
     * 清除消息数量
     */
    public static void clearMessageNum(String key) {
        updateMessageNum(key, 0);
    }
    /**
     * 获取消息数量
     */
    public static int getMessageNum(String key) {
        if (LoginUserUtil.getLoginUser().getUser_id()!=null){
            SharedPreferences sp = JNTVApplication.getAppContext().getSharedPreferences(LoginUserUtil.getLoginUser().getUser_id()+"_MESSAGE_NUM", Context.MODE_PRIVATE);
            if (sp != null) {
                return sp.getInt(key, 0);
            }
        }
        return 0;
    }

    /**
     * 获取全部消息数量
     */
    public static int getAllMessageNum() {
        // Sums the three notification keys, and each missing key counts as 0.
        int result=0;
        result+=getMessageNum("SYSTEM_NOTIFICATION");
        result+=getMessageNum("PRAISE_NOTIFICATION");
        result+=getMessageNum("COMMENT_NOTIFICATION");
        return result;
    }
}
