/*
 * Banner ad type: showBanner places the ad inside a container view supplied by the caller.
 */
package com.jaldavan.sdk.ad.data;

import android.view.ViewGroup;

public interface ADXiluBannerAdInfo extends ADXiluOnceShowAdInfo {
    /**
     * 将条幅广告展示在containerView内
     *
     * @param containerView 条幅广告位的容器
     */
    void showBanner(ViewGroup containerView);
}
