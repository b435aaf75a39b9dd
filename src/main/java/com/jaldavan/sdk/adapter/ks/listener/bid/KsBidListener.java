/*
 * Reports a Kuaishou-channel bid to the ADXilu bidding layer and passes the auction result back to
 * an IBidding. ecpm is an integer price; getECPM returns it divided by 100 when a bidding object
 * exists. The nested notice converts win and loss prices from the auction back into ×100 integers
 * and forwards them to the bidding object. The platform tag is always "ks" and the token is always
 * empty.
 */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 简述 : 快手聚合 竞价回调
 * 描述 : 快手聚合 竞价回调
 */
public class KsBidListener implements ADXiluBidResponsed {
    public KsBidListener(IBidding bidding, int ecpm, String platformPosId) {
        this.bidding = bidding;
        this.ecpm = ecpm;
        this.platformPosId = platformPosId;
    }

    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    @Override
    public ADXiluBidNotice getNotice() {
        return new AdBidNotice();
    }
    @Override
    public double getECPM() {
        // Example: with a bidding object and ecpm 1250 the result is 12.5. Without a bidding
        // object a positive ecpm is returned unscaled, and a zero or negative ecpm is logged and
        // returned as is. Dividing by 100 always gives an exact decimal, so BigDecimal.divide does
        // not throw.
        double rtnpm = this.ecpm;
        if(this.bidding != null && this.ecpm > 0)
            rtnpm = BigDecimal.valueOf(this.ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
        else if(this.ecpm > 0)
            rtnpm = this.ecpm;
        else
            ADXiluLogUtil.d("快手渠道当前无竞价权限 ECPM : " + ecpm);
        return rtnpm;
    }
    @Override
    public String getPlatformPosId() {
        return platformPosId;
    }
    @Override
    public String getPlatform() {
        return "ks";
    }
    @Override
    public String getToken() {
        return "";
    }

    public class AdBidNotice implements ADXiluBidNotice {
        @Override
        public void sendWinNotice(ArrayList<Double> price) {
            // With no price list the bidding keeps the listener's own ecpm.
            if (price == null) {
                if(bidding != null) bidding.setEcpm(ecpm);
                return;
            }
            if (price.size() > 1) {
                // 处理多个价格的情况（取第二个）
                if(bidding != null) {
                    // The second price is scaled by 100 and truncated by intValue, e.g. 12.345
                    // becomes 1234. A one-price list falls back to the own ecpm, and an empty list
                    // changes nothing.
                    BigDecimal bigDecimal = BigDecimal.valueOf(price.get(1)).multiply(new BigDecimal(100));
                    if (bigDecimal != null)
                        bidding.setEcpm(bigDecimal.intValue());
                    else
                        bidding.setEcpm(ecpm);
                }
            } else if (price.size() == 1) {
                // 处理单个价格的情况
                if(bidding != null)
                    bidding.setEcpm(ecpm);
            }
        }
        @Override
        public void sendLossNotice(int reason, ArrayList<Double> prices) {
            int winningEcpm = 0;
            // The winning price is the first list entry ×100, truncated; it stays 0 for a null or
            // empty list.
            if (prices != null && !prices.isEmpty())
                winningEcpm = BigDecimal.valueOf(prices.get(0)).multiply(new BigDecimal(100)).intValue();
            if(bidding != null) {
                // Loss reasons 1, 2 and 3 map to onFailed codes 2, 0 and 1; only reason 1 carries
                // the winning ecpm. Any other reason sends nothing.
                if(reason == 1) {
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = winningEcpm;
                    bidding.onFailed(2, failedReason);
                } else if (reason == 2) {
                    bidding.onFailed(0, null);
                } else if (reason == 3){
                    bidding.onFailed(1, null);
                }
            }
        }
    }
}
