/*
 * Loads Baidu express draw-video ads for the platform layer. loadAd stores the ad, params and
 * listener; load checks that the ad is still live and that the params and listener are present;
 * innerLoadExpress then issues the SDK request. Results go to a DrawVodAdListener built around the
 * app listener. When a preload strategy and an already built listener both exist, a repeat load
 * hands over the cached result instead of making a new request.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.DrawVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.NativeAdListener;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.utils.AdPositionUtil;
import com.jaldavan.sdk.adapter.bqt.utils.RequestParametersUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class DrawVodAdLoader implements ADXiluAdapterLoader<ADXiluDrawVodAd, ADXiluDrawVodAdListener> {

    private ADXiluDrawVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluDrawVodAdListener mAdListener;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private NativeAdListener mNativeListener;
    private DrawVodAdListener mNativeExpressListener;

    @Override
    public void loadAd(ADXiluDrawVodAd ad, ADXiluAdapterParams adapterParams, ADXiluDrawVodAdListener listener) {
        // The fields are set before load so that its guards and the preload reuse check see this
        // call's values.
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = listener;
        load();
    }

    /**
     * Both listeners are released and cleared, so a later load builds a fresh listener and sends a
     * new request.
     */
    @Override
    public void release() {
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        if (mNativeExpressListener != null) {
            mNativeExpressListener.release();
            mNativeExpressListener = null;
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }


    private void load() {
        // Each guard returns silently, so a released ad or incomplete params produce no callback
        // at all.
        if (ADXiluAdUtil.isReleased(mAd)) {
            return;
        }
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null) {
            return;
        }
        if (mAdListener == null) {
            return;
        }

        IBasePlatformPosInfo posInfo = mAdapterParams.getPlatformPosInfo();
        innerLoadExpress(mAd, mAdapterParams.getPosId(), posInfo, mAdapterParams.getCount(), mAdListener);

    }


    private void innerLoadExpress(ADXiluDrawVodAd ad,
                                  String adUnitId,
                                  IBasePlatformPosInfo platformPosInfo,
                                  int number,
                                  ADXiluDrawVodAdListener listener) {
        // With preloading, reuse the already loaded listener instead of requesting again
        if (mPreLoadAdStrategy != null && mNativeExpressListener != null) {
            mNativeExpressListener.onAdReceive();
            return;
        }

        // This field is what a later preloaded load reuses; the requested count and the platform
        // position id are passed through to it.
        mNativeExpressListener = new DrawVodAdListener(number, platformPosInfo.getPlatformPosId(), listener, mPreLoadAdStrategy);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(RequestParametersUtil.getDownloadAppConfirmPolicy())
                .build();
        // The configured position id is parsed by AdPositionUtil before the SDK receives it, and
        // the manager is bound to the ad's activity.
        BaiduNativeManager manager = new BaiduNativeManager(ad.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()));
        manager.loadExpressAd(requestParameters, mNativeExpressListener);
    }
}
