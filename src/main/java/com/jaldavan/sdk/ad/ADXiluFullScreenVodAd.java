/*
 * Full-screen video ad with a 60000 timeout and a load width fixed at 1.
 */
package com.jaldavan.sdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * 全屏广告
 */
public class ADXiluFullScreenVodAd extends BaseXiluAd<ADXiluFullScreenVodAdListener> {

    public ADXiluFullScreenVodAd(@NonNull Activity activity) {
        super(activity);
        setTimeout(60000);
    }

    /**
     * The width argument is dropped; the base class always receives 1, whatever the caller passes.
     */
    @Override
    public void loadAd(String sceneId, int width) {
        // 第二个参数固定为 1
        super.loadAd(sceneId, 1);
    }

    public ADXiluFullScreenVodAd(@NonNull Fragment fragment) {
        super(fragment);
        setTimeout(60000);
    }

    @Override
    public String getAdType() {
        return "fullscreenvod";
    }
}
