/*
 * Wraps a bidding result as a bid response for platform "ms", with the eCPM held as an integer
 * scaled by 100. getECPM converts it back to a decimal price. The AdBidNotice it returns pushes a
 * price back into the bidding on a win and reports a loss reason on a loss; both act on the same
 * bidding object given to the constructor.
 */
package com.jaldavan.sdk.adapter.ms.bid;

import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Module:   美数聚合广告Bid
 */
public class MsBidListener implements ADXiluBidResponsed {

    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public MsBidListener(IBidding bidding, int ecpm, String platformPosId) {
        this.bidding = bidding;
        this.ecpm = ecpm;
        this.platformPosId = platformPosId;
    }

    @Override
    public ADXiluBidNotice getNotice() {
        return new AdBidNotice();
    }

    @Override
    public double getECPM() {
        // With a bidding object the stored value is divided by 100, for example 1234 becomes
        // 12.34. Without one, a positive value is returned unscaled. Zero or negative is logged
        // and returned as is.
        if (bidding != null && ecpm > 0) {
            return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100l)).doubleValue();
        } else if (ecpm > 0) {
            return ecpm;
        } else {
            ADXiluLogUtil.d("美数渠道当前无竞价权限 ECPM : " + ecpm);
        }
        return ecpm;
    }

    @Override
    public String getPlatformPosId() {
        return this.platformPosId;
    }

    @Override
    public String getPlatform() {
        return "ms";
    }

    @Override
    public String getToken() {
        return "";
    }

    public class AdBidNotice implements ADXiluBidNotice {

        @Override
        public void sendWinNotice(ArrayList<Double> prices) {
            // With two or more prices, the second price times 100 is set as the eCPM, for example
            // [15.0, 12.5] gives 1250. With exactly one price, or a null list, this listener's own
            // eCPM is used. An empty list changes nothing.
            if (prices != null) {
                if (prices.size() > 1) {
                    if (bidding != null) {
                        BigDecimal bigDecimal = BigDecimal.valueOf(prices.get(1)).multiply(new BigDecimal(100));
                        if (bigDecimal != null) {
                            bidding.setEcpm(bigDecimal.intValue());
                        } else {
                            bidding.setEcpm(ecpm);
                        }
                    }
                } else if (prices.size() == 1) {
                    if (bidding != null) {
                        bidding.setEcpm(ecpm);
                    }
                }
            } else {
                if (bidding != null) {
                    bidding.setEcpm(ecpm);
                }
            }
        }

        @Override
        public void sendLossNotice(int reason, ArrayList<Double> prices) {
            if (bidding != null) {
                // Reason 1 sends "203", and reasons 2 and 3 send "900". Any other reason sends
                // nothing.
                if (reason == 1) {
                    bidding.onFailed(reason, "203");
                } else if (reason == 2) {
                    bidding.onFailed(reason, "900");
                } else if (reason == 3) {
                    bidding.onFailed(reason, "900");
                }
            }
        }

    }

}
