/*
 * Rewarded video ad that carries a scene id and optional extra parameters. It uses a 60000 timeout
 * and a load width fixed at 1.
 */
package com.jaldavan.sdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.ad.scene.SceneAd;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * 激励视频广告
 */
public class ADXiluRewardVodAd extends BaseXiluAd<ADXiluRewardVodAdListener> implements SceneAd {
    // 自定义参数
    private ADXiluExtraParams localExtraParams;
    // 场景ID
    private String sceneId;

    public ADXiluRewardVodAd(@NonNull Activity activity) {
        super(activity);
        setTimeout(60000);
    }

    public ADXiluExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void setLocalExtraParams(ADXiluExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    /**
     * The width argument is ignored: loadAd("x", 1080) reaches the base class with 1. The scene id
     * passed here does not update the sceneId field.
     */
    @Override
    public void loadAd(String sceneId, int width) {
        // 第二个参数固定为 1
        super.loadAd(sceneId, 1);
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    @Override
    public void setSceneId(String scenseId) {
        this.sceneId = scenseId;
    }

    /**
     * Returns true when no params are set. Otherwise it reads isAdPlayWithMute, not the native-ad
     * flag, so the two mute settings are kept apart.
     */
    public boolean isMute() {
        // 默认静音播放为true
        if (null == localExtraParams) return true;
        return localExtraParams.isAdPlayWithMute();
    }

    public ADXiluRewardVodAd(@NonNull Fragment fragment) {
        super(fragment);
        setTimeout(60000);
    }

    @Override
    public String getAdType() {
        // Type key is "rewardedVideo", in camel case, unlike the lowercase keys of the other ad
        // types.
        return "rewardedVideo";
    }
}
