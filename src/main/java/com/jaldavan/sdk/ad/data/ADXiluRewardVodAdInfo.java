/*
 * Rewarded video ad type: showRewardVod plays it in an Activity, and getRewardMap returns the
 * reward callback parameters keyed by string.
 */
package com.jaldavan.sdk.ad.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ADXiluRewardVodAdInfo extends ADXiluOnceShowAdInfo {
    /**
     * 激励回调参数
     *
     * @return 激励回调参数
     */
    Map<String, Object> getRewardMap();

    /**
     * 展示激励广告
     */
    void showRewardVod(@NonNull Activity activity);
}
