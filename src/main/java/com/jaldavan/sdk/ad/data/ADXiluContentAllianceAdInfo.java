/*
 * Content-alliance ad type. Callers can get its view built against a root view, render it into a
 * parent view, or open the KS content page from a non-null Activity.
 */
package com.jaldavan.sdk.ad.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ADXiluContentAllianceAdInfo extends ADXiluAdInfo {
    /**
     * 获取内容联盟广告的View
     */
    View getContentAllianceAdView(@NonNull ViewGroup rootView);
    /**
     * 渲染单个广告
     */
    void render(@NonNull ViewGroup parentView);

    /**
     * 打开快手内容页面
     * @param activity 当前页面
     */
    void openKSContentPage(@NonNull Activity activity);
}
