/*
 * Shows a loaded splash ad inside the SDK's splash container, at most once per info, and hands the
 * caller's splash listener to that container.
 */
package com.jaldavan.sdk.adapter.ms.data;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;

public class SplashAdInfo extends BaseAdInfo<ADXiluSplashAdListener, ISplashAd> implements ADXiluSplashAdInfo {
    private boolean isShown;

    public SplashAdInfo(String adKey) {
        super(adKey);
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void showSplash(ADXiluSplashAdContainer splashAdContainer) {
        if (splashAdContainer == null || isReleased() || !isReady() || getAdapterAdInfo() == null) {
            return;
        }
        if (hasShown() || hasExpired()) {
            return;
        }
        splashAdContainer.removeCustomSkipView();
        splashAdContainer.setSplashAdListener(getAdListener());
        splashAdContainer.removeAllViews();
        getAdapterAdInfo().showAd(splashAdContainer);
        isShown = true;
    }
}
