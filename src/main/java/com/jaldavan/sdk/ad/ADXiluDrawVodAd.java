/*
 * Draw video ad that holds optional extra parameters and uses a longer load timeout.
 */
package com.jaldavan.sdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * Draw 视频广告
 */
public class ADXiluDrawVodAd extends BaseXiluAd<ADXiluDrawVodAdListener> {
    // 自定义参数
    private ADXiluExtraParams extraParams;

    public ADXiluDrawVodAd(@NonNull Activity activity) {
        super(activity);
        // The Activity and Fragment constructors both set 60000, so the timeout matches whichever
        // host is used.
        setTimeout(60000);
    }

    /**
     * Null until setLocalExtraParams is called; nothing in this class reads it.
     */
    public ADXiluExtraParams getLocalExtraParams() {
        return extraParams;
    }

    public void setLocalExtraParams(ADXiluExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public ADXiluDrawVodAd(@NonNull Fragment fragment) {
        super(fragment);
        setTimeout(60000);
    }

    @Override
    public String getAdType() {
        return "drawvod";
    }
}
