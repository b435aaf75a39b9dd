/*
 * Banner ad backed by an express native ad from the parent class. showBanner puts the ad's express
 * view into the caller's container once and renders it. Close clicks are relayed to the listener
 * on the main thread until releaseAdapter drops the handler.
 */
package com.jaldavan.sdk.adapter.csj.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBannerAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.util.ADXiluViewUtil;

public class BannerAdInfo extends TTNativeExpressAdInfo<ADXiluBannerAdListener> implements ADXiluBannerAdInfo {

    /**
     * Set once in showBanner and never reset, so each instance shows at most once.
     */
    private boolean isShown;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BannerAdInfo(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    public void onCloseClick(View adView) {
        // Null after releaseAdapter, so close clicks that arrive after release are dropped.
        if (mHandler != null) {
            mHandler.post(() -> {
                if (getAdListener() != null) {
                    // 广告关闭回调
                    getAdListener().onAdClose(this);
                }
            });
        }
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void showBanner(ViewGroup container) {
        // isReady and hasExpired are constant here, so the gate depends only on the container, the
        // release state, a present ad and the shown flag.
        if (container != null && !isReleased() && isReady() && getAdapterAdInfo() != null &&
                !hasShown() && !hasExpired()) {

            isShown = true;
            container.removeAllViews();
            // 将广告视图添加到容器中
            ADXiluViewUtil.addAdViewToAdContainer(container, getAdapterAdInfo().getExpressAdView());
            // 渲染广告视图
            getAdapterAdInfo().render();
        }
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
