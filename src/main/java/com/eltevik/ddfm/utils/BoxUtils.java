/*
 * Registers the given user id as this device's push alias through JPushManager; null or empty ids
 * are ignored.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

import com.eltevik.ddfm.manager.JPushManager;

/**
 * Ties the signed-in (or guest) user id to this device for push delivery.
 */
public class BoxUtils {
    public static void setContacts(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        JPushManager.getInstance().setAlias(Utils.getApp(), userId);
    }
}
