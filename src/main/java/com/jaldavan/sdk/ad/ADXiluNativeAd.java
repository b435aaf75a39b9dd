/*
 * Feed ad that carries a scene id and optional extra parameters, with a 10000 timeout. isMute is
 * taken from those parameters.
 */
package com.jaldavan.sdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.ad.scene.SceneAd;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * 信息流广告
 */
public class ADXiluNativeAd extends BaseXiluAd<ADXiluNativeAdListener> implements SceneAd {
    // 自定义参数
    private ADXiluExtraParams localExtraParams;
    // 场景ID
    private String sceneId;

    public ADXiluNativeAd(@NonNull Activity activity) {
        super(activity);
        // Both constructors use 10000, which is shorter than the 60000 set on the video ad types.
        setTimeout(10000);
    }

    public ADXiluExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void setLocalExtraParams(ADXiluExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    /**
     * With no params, isMute returns true. Otherwise it returns the native-specific mute flag, so
     * setting params decides muting.
     */
    public boolean isMute() {
        // 默认静音播放为true
        if (null == localExtraParams) return true;
        return localExtraParams.isNativeAdPlayWithMute();
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    @Override
    public void setSceneId(String scenseId) {
        this.sceneId = scenseId;
    }

    public ADXiluNativeAd(@NonNull Fragment fragment) {
        super(fragment);
        setTimeout(10000);
    }

    @Override
    public String getAdType() {
        // Type key sent as "feed", not a name matching the class.
        return "feed";
    }
}
