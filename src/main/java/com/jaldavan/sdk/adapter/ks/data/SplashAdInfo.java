/*
 * Wraps a splash screen ad from the Ks SDK so it can be shown once inside an
 * ADXiluSplashAdContainer. The interaction listener passed to the constructor is handed to the SDK
 * when the ad view is created. showSplash does nothing if the ad is released, missing, already
 * shown or has no listener. releaseAdapter drops both the ad and the listener, so later showSplash
 * calls return early.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.adapter.ks.R;
import com.jaldavan.sdk.util.ADXiluDisplayUtil;
import com.jaldavan.sdk.util.ADXiluViewUtil;

/**
 * @description: SplashAdInfo
 * @remark: 快手开屏广告
 */
public class SplashAdInfo extends BaseAdInfo<ADXiluSplashAdListener, KsSplashScreenAd> implements ADXiluSplashAdInfo {

    private KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    //是否已经展示
    private boolean isShown;

    public SplashAdInfo(@NonNull String tag, @NonNull KsSplashScreenAd.SplashScreenAdInteractionListener clickListener) {
        super(tag);
        this.listener = clickListener;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void showSplash(ADXiluSplashAdContainer container) {
        // isReady and hasExpired are constant, so in practice the gate turns on the container, the
        // release state, the ad, the listener and the shown flag.
        if (container == null || isReleased() || !isReady() || getAdapterAdInfo() == null || hasShown() || hasExpired() || listener == null) {
            return;
        }
        //用于清除自定义的skipView
        container.removeCustomSkipView();
        //开屏点击事件回调
        container.setSplashAdListener(getAdListener());
        // The container is emptied so that only the SDK view and the logo added below remain in
        // it; dp sizes are converted to pixels for the current display.
        container.removeAllViews();
        View alertView = getAdapterAdInfo().getView(container.getContext(), listener);
        alertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加广告视图至开屏容器内
        ADXiluViewUtil.addAdViewToAdContainer(container, alertView);
        //添加logo标识至开屏容器内
        ADXiluViewUtil.addLogoToAdView(container, 1,
                R.drawable.adxilu_kuaishou_platform_icon,
                ADXiluDisplayUtil.dp2px(10), ADXiluDisplayUtil.dp2px(12), ADXiluDisplayUtil.dp2px(12), 0.50f);
        // The flag is set only after the view is added, so a second call stops at the gate above.
        isShown = true;
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        // Dropping the ad and the listener makes any later showSplash call return at its null
        // checks.
        setAdapterAdInfo(null);
        if (listener != null) {
            listener = null;
        }
    }
}
