/* Stand-in for the ad-mediation SDK's ADXiluActionType (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

import android.text.TextUtils;

/** The call-to-action text of a native ad: the network's own text, else one by action type (2: download). */
public class ADXiluActionType {
    public static final int DOWNLOAD = 2;

    public static String getActionTex(int actionType, String text) {
        if (!TextUtils.isEmpty(text)) return text;
        return actionType == DOWNLOAD ? "立即下载" : "查看详情";
    }
}
