/*
 * Content-alliance ad that carries a scene id through SceneAd and loads with a fixed width.
 */
package com.jaldavan.sdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jaldavan.sdk.ad.listener.ADXiluContentAllianceAdListener;
import com.jaldavan.sdk.ad.scene.SceneAd;
import com.jaldavan.sdk.core.base.BaseXiluAd;

/**
 * 内容联盟广告
 */
public class ADXiluContentAllianceAd extends BaseXiluAd<ADXiluContentAllianceAdListener> implements SceneAd {
    // 场景ID
    private String sceneId;

    public ADXiluContentAllianceAd(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * The width is ignored, so loadAd("x", 720) reaches the base class as loadAd("x", 1). The
     * scene id here goes to super and does not set the sceneId field.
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

    /**
     * Only this setter fills the field that getSceneId returns; it stays null until called.
     */
    @Override
    public void setSceneId(String scenseId) {
        this.sceneId = scenseId;
    }

    public ADXiluContentAllianceAd(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getAdType() {
        return "contentalliance";
    }
}
