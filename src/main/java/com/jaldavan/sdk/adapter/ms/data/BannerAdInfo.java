/*
 * Wraps a banner loaded from the "ms" network so the shared banner API can draw it into a caller's
 * container, at most once.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;

public class BannerAdInfo extends BaseAdInfo<ADXiluBannerAdListener, IBannerAd> implements ADXiluBannerAdInfo {
    private boolean isShown;

    public BannerAdInfo(String adKey) {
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
    public void showBanner(ViewGroup container) {
        // Returns quietly when there is no container, after release, or before an adapter ad is
        // attached.
        if (container == null || isReleased() || !isReady() || getAdapterAdInfo() == null) {
            return;
        }
        if (hasShown() || hasExpired()) {
            return;
        }
        // Clears the container first so the banner becomes its only content.
        container.removeAllViews();
        getAdapterAdInfo().showAd(container);
        // Later calls then stop at the hasShown guard, so this info never draws twice.
        isShown = true;
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }
}
