/*
 * In-app pop-up ad type: showInnerNoticeAd displays it over the given non-null current Activity.
 */
package com.jaldavan.sdk.ad.data;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ADXiluInnerNoticeAdInfo extends ADXiluOnceShowAdInfo {
    /**
     * 展示应用内弹窗广告
     *
     * @param activity 当前页面
     */
    void showInnerNoticeAd(@NonNull Activity activity);
}
