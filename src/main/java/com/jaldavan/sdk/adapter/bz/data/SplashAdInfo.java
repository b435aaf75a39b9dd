/*
 * Shows a SplashAd once inside an ADXiluSplashAdContainer and adds a skip view or countdown and a
 * logo to it. isReady is always true and hasExpired always false, so the guard depends on the
 * container, release state, the shown flag and a non-null ad. Release clears the ad reference,
 * which makes later showSplash calls return early.
 */
package com.jaldavan.sdk.adapter.bz.data;

import com.beizi.fusion.SplashAd;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.core.R;
import com.jaldavan.sdk.util.ADXiluDisplayUtil;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class SplashAdInfo extends BaseAdInfo<ADXiluSplashAdListener, SplashAd> implements ADXiluSplashAdInfo {

    private boolean isShown;

    public SplashAdInfo(String platformPosId) {
        super(platformPosId);
    }


    @Override
    public void showSplash(ADXiluSplashAdContainer container) {
        if (container == null || isReleased() || !isReady() || getAdapterAdInfo() == null || hasShown() || hasExpired()) {
            return;
        }

        // The ad is drawn first. The skip view and countdown are set up only when the container
        // asks for a skip view. Otherwise the container's custom skip view is removed.
        getAdapterAdInfo().show(container);
        if (container.isSetSkipView()) {
            container.addSkipView();
            container.startCountDown();
        } else {
            container.removeCustomSkipView();
        }
        // Adds the close drawable as a logo to the container. The 10, 14 and 14 sizes are in dp
        // and are converted to pixels, with 0.3f as the last argument.
        ADXiluViewUtil.addLogoToAdView(container, 0,
                R.drawable.adxilu_icon_close,
                ADXiluDisplayUtil.dp2px(10),
                ADXiluDisplayUtil.dp2px(14),
                ADXiluDisplayUtil.dp2px(14),
                0.3f);

        // Unlike the interstitial and reward holders, the flag is set only after display and
        // decoration finish. If any step above throws, a later call can try again.
        isShown = true;
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        setAdapterAdInfo(null);
    }

    @Override
    public boolean hasExpired() {
        return false;
    }
}
