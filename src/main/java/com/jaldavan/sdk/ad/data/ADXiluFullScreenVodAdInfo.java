/*
 * Full-screen video ad type, shown over the given non-null Activity by showFullScreenVod.
 */
package com.jaldavan.sdk.ad.data;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ADXiluFullScreenVodAdInfo extends ADXiluOnceShowAdInfo {
    /**
     * 展示全屏视频广告
     */
    void showFullScreenVod(@NonNull Activity activity);
}
