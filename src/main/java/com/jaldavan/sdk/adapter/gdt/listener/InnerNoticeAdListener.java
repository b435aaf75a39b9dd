/*
 * Turns native ad load results into an inner-notice ad for the SDK's listener, using only the
 * first loaded item.
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.jaldavan.sdk.ad.listener.ADXiluInnerNoticeAdListener;
import com.jaldavan.sdk.adapter.gdt.data.InnerNoticeAdInfo;

import java.util.List;

public class InnerNoticeAdListener extends BaseAdListener<ADXiluInnerNoticeAdListener> implements NativeADUnifiedListener {

    /**
     * 初始化
     * @param platformPosId   渠道广告位
     * @param adListener      广告监听
     */
    public InnerNoticeAdListener(String platformPosId, ADXiluInnerNoticeAdListener adListener) {
        super(platformPosId, adListener);
    }

    /**
     * Only the first element is wrapped, and the info is also given the listener. Receive and
     * ready are reported back to back. An empty list, or no listener, reports nothing.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> adData) {
        if (this.getAdListener() != null && !adData.isEmpty()) {
            NativeUnifiedADData nativeUnifiedADData = adData.get(0);
            final InnerNoticeAdInfo adInfo = new InnerNoticeAdInfo(this.getPlatformPosId());
            adInfo.setAdapterAdInfo(nativeUnifiedADData);
            adInfo.setAdListener(this.getAdListener());
            this.getAdListener().onAdReceive(adInfo);
            this.getAdListener().onAdReady(adInfo);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        this.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
    }

}
