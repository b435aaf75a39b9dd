/*
 * Wraps the platform SDK's full-screen video ad so it is shown at most once. showFullScreenVod
 * checks the activity, release state and ad object, sets the shown flag, then calls the SDK's
 * show. releaseAdapter drops the SDK object.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.jaldavan.sdk.ad.data.ADXiluFullScreenVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;

public class FullScreenVodAdInfo extends BaseAdInfo<ADXiluFullScreenVodAdListener, FullScreenVideoAd> implements
        ADXiluFullScreenVodAdInfo {

    private boolean isShown;

    public FullScreenVodAdInfo(String mUnionAdId) {
        super(mUnionAdId);
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public void showFullScreenVod(@NonNull Activity mActivity) {
        // Any failing check returns silently. The activity is only required to be non-null; it is
        // never passed to show().
        if (mActivity == null || isReleased() || hasShown() || hasExpired() || !isReady() || getAdapterAdInfo() == null) {
            //如果mActivity为NULL，已经释放，或者已经展示过，或者已经过期，或者还没有准备好广告，或者广告没设置，不执行展示广告逻辑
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
        // After the base's empty hook, the SDK object is cleared, so any later showFullScreenVod
        // call returns at the guard.
        super.releaseAdapter();

        //释放原生广告对象，防止内存泄露
        setAdapterAdInfo(null);
    }

}
