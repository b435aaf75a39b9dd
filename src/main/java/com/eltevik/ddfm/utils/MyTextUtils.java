/*
 * Treats null, empty and whitespace-only text as empty by trimming before the standard check.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

/**
 * 描述: 重写TextUtils.isEmpty即使包含空格也算为空 .
 */
public class MyTextUtils {

    public static boolean isEmpty(CharSequence str){
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.toString().trim());
    }
}
