/*
 * Bridges a NativeUnifiedAd to IBidding. A win is reported with a price in an "ecpm" map entry,
 * and a loss with a fixed reason map. The current price is read back from the ad. A null ad turns
 * every call into a no-op, or a 0 result.
 */
package com.jaldavan.sdk.adapter.bz.bid;

import com.beizi.fusion.NativeUnifiedAd;

import java.util.LinkedHashMap;
import java.util.Map;

public class BzNativeAdBidding implements IBidding {
    private NativeUnifiedAd mAd;

    public BzNativeAdBidding(NativeUnifiedAd mAd) {
        this.mAd = mAd;
    }

    @Override
    public void onFailed(int winningPrice, String adnId) {
        if (mAd != null){
            // The reason is always "203", whatever winningPrice and adnId hold. Both arguments are
            // unused here.
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("reason", "203");
            mAd.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void setEcpm(int ecpm) {
        if (mAd != null){
            Map<String,Object> info = new LinkedHashMap<>();
            info.put("ecpm", ecpm);
            mAd.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public int getEcpm() {
        if (mAd == null){
            return 0;
        }
        try {
            // Exceptions thrown while reading the price become 0, so callers cannot tell them from
            // a null ad.
            return mAd.getECPM();
        }catch (Exception e){
            return 0;
        }
    }
}
