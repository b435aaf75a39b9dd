/*
 * Wraps the platform SDK's express interstitial ad so it is shown at most once. showInterstitial
 * sets the shown flag and calls the SDK's show once every guard passes. releaseAdapter drops the
 * SDK object so later show calls do nothing.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;

public class InterstitialAdInfo extends BaseAdInfo<ADXiluInterstitialAdListener, ExpressInterstitialAd> implements
        ADXiluInterstitialAdInfo{

    private boolean isShown;

    public InterstitialAdInfo(String mUnionAdId) {
        super(mUnionAdId);
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void showInterstitial(@NonNull Activity mActivity) {
        // isReady and hasExpired return fixed values, so the activity, the release state, the ad
        // object and the shown flag decide here. The activity only has to be non-null; it is never
        // passed to show().
        if (mActivity == null || isReleased() || !isReady() || getAdapterAdInfo() == null || hasShown() || hasExpired()) {
            //如果mActivity为NULL，已经释放，或者还没有准备好广告，或者广告没设置，或者已经展示过，或者已经过期，那么不执行展示广告逻辑
            return;
        }
        // The flag is set before show(), so repeat calls are ignored even if show() throws.
        isShown = true;

        //展示广告
        getAdapterAdInfo().show();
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
    public void releaseAdapter() {
        // After the base's empty hook, the SDK object is cleared, so a later showInterstitial
        // returns at the guard.
        super.releaseAdapter();

        //释放原生广告对象，防止内存泄露
        setAdapterAdInfo(null);
    }

}
