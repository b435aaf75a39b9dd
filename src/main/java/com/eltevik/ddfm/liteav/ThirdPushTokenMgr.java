package com.eltevik.ddfm.liteav;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps the push token that IM offline messages are pushed to: the device's push registration id,
 * fetched after login or when private-message notifications are switched on.
 */
public class ThirdPushTokenMgr {
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the registration id; while the push service has none yet, the token kept before stays.
     */
    public void prepareThirdPushToken(Context context) {
        String token = JPushInterface.getRegistrationID(context.getApplicationContext());
        if (!TextUtils.isEmpty(token)) {
            thirdPushToken = token;
        }
    }

    /** The token read last, or null while the push service has given none. */
    public String getThirdPushToken() {
        return thirdPushToken;
    }
}
