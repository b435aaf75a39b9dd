package com.jaldavan.sdk.ad.data;

import androidx.annotation.DrawableRes;

/**
 * Base for every ad type. isReleased tells whether release has run, and getECPM is read together
 * with its getEcpmPrecision type.
 */
public interface ADXiluAdInfo extends IBaseRelease {
    /**
     * 是否已经释放
     *
     * @return true, 已经释放
     */
    boolean isReleased();

    /**
     * 广告渠道
     *
     * @return 渠道名称
     */
    String getPlatform();

    /**
     * 广告渠道图标
     *
     * @return 渠道图标资源ID
     */
    @DrawableRes
    int getPlatformIcon();

    /**
     * 渠道数据的广告位ID
     *
     * @return 广告位ID
     */
    String getPlatformPosId();

    /**
     * 此广告的ECPM
     *
     * @return ECPM
     */
    double getECPM();

    /**
     * ECPM精度的类型
     *
     * @return 精度类型
     */
    String getEcpmPrecision();

    /**
     * 释放
     */
    @Override
    void release();
}
