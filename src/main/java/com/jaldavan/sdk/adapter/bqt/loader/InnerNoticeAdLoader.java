/*
 * Loads a Baidu feed-style ad for an inner notice slot in a single step, with no bid or parallel
 * path. It checks the ad, params and listener, wraps the caller's listener in an
 * InnerNoticeAdListener, and uses the SDK application context rather than an activity to start the
 * request. Results reach the caller only through that wrapper listener.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.ADXiluInnerNoticeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.InnerNoticeAdListener;
import com.jaldavan.sdk.adapter.bqt.utils.AdPositionUtil;
import com.jaldavan.sdk.adapter.bqt.utils.RequestParametersUtil;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * @desc 自定义内通知广告加载器
 */
public class InnerNoticeAdLoader implements ADXiluAdapterLoader<ADXiluInnerNoticeAd, ADXiluInnerNoticeAdListener> {
    private BaiduNativeManager mNativeManager;
    private InnerNoticeAdListener mAdListener;

    @Override
    public void loadAd(ADXiluInnerNoticeAd ad, ADXiluAdapterParams params, ADXiluInnerNoticeAdListener listener) {
        if (ADXiluAdUtil.isReleased(ad)) {
            // 广告对象已被释放
            return;
        }

        if (null == params || null == params.getPlatformPosInfo()) {
            // 未找到最终请求的广告位置信息
            return;
        }
        if (null == listener) {
            // 未找到广告监听器
            return;
        }

        IBasePlatformPosInfo adPosInfo = params.getPlatformPosInfo();
        // The wrapper is created before the context check, so when the context is null no request
        // is sent but release() still releases this listener.
        this.mAdListener = new InnerNoticeAdListener(adPosInfo.getPlatformPosId(), listener);

        // The manager is built from the SDK-wide context, so a null context ends the load silently
        // with no listener callback.
        Context ctx = ADXiluSdk.getInstance().getContext();
        if (null == ctx) {
            // 参数错误
            return;
        }

        // The platform position id is passed through AdPositionUtil.parsePlatformPosId before it
        // reaches the SDK manager.
        mNativeManager = new BaiduNativeManager(ctx, AdPositionUtil.parsePlatformPosId(adPosInfo.getPlatformPosId()));
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(RequestParametersUtil.a())
                .build();

        mNativeManager.loadFeedAd(requestParameters, mAdListener);
    }

    @Override
    public void release() {
        // Only the wrapper listener is released here; mNativeManager keeps its reference.
        if (null != this.mAdListener) {
            this.mAdListener.release();
            this.mAdListener = null;
        }
    }

    @Override
    public void onResumed() {
        // 暂不处理
    }

    @Override
    public void onPaused() {
        // 暂不处理
    }

}
