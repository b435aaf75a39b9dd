/*
 * Turns a draw-ad load from the ad SDK into a list of DrawVodAdInfo objects, one per returned ad
 * and in the same order. Each object shares the size and platform position id given at
 * construction. The whole list goes to the ADXilu draw listener in a single onAdReceive call.
 * Errors and empty results go straight to onAdFailed, and release hands the built list to
 * ADXiluAdUtil.releaseList.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.jaldavan.sdk.ad.data.ADXiluDrawVodAdInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;
import com.jaldavan.sdk.adapter.ks.data.DrawVodAdInfo;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawVodAdListener extends BaseAdListener<ADXiluDrawVodAdListener> implements KsLoadManager.DrawAdListener {

    private ADXiluAdSize adSize;
    private List<ADXiluDrawVodAdInfo> adInfoList;

    public DrawVodAdListener(ADXiluAdSize adSize, String mPlatformPosId, ADXiluDrawVodAdListener mAdListener) {
        super(mPlatformPosId, mAdListener);
        this.adSize = adSize;
    }

    @Override
    public void onError(int code, String msg) {
        onAdFailed(code, msg);
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
        if (drawAdList == null || drawAdList.isEmpty()) {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        // If the downstream listener is null, no ad info is built and nothing is reported.
        if (getAdListener() != null) {
            adInfoList = new ArrayList<>();
            // Every returned ad is wrapped, so a load of three draw ads yields a three-element
            // list delivered at once.
            for (int i = 0; i < drawAdList.size(); i++) {
                DrawVodAdInfo adInfo = new DrawVodAdInfo(getPlatformPosId(), adSize);
                adInfo.setAdapterAdInfo(drawAdList.get(i));
                adInfo.setAdListener(getAdListener());
                adInfoList.add(adInfo);
            }
            getAdListener().onAdReceive(adInfoList);
        }
    }

    @Override
    public void release() {
        // The size is cleared as well, so a load arriving after release would build ad infos with
        // a null size.
        super.release();
        ADXiluAdUtil.releaseList(adInfoList);
        adInfoList = null;
        adSize = null;
    }

}
