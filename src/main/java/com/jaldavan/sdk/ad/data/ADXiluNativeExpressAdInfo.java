/*
 * Native express ad type. It either returns its ad view built against a root container, or renders
 * itself into a parent view. Both arguments are non-null.
 */
package com.jaldavan.sdk.ad.data;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ADXiluNativeExpressAdInfo extends ADXiluNativeAdInfo {

    /**
     * 获取渲染的View
     * @param rootView 配置广告渲染的容器View
     * @return 广告View
     */
    View getNativeExpressAdView(@NonNull ViewGroup rootView);

    /**
     * 渲染单个广告
     */
    void render(@NonNull ViewGroup parentView);
}
