/*
 * A bid response for platform "ms" built from a decimal test price instead of a bidding eCPM. It
 * scales the price by 100 into an int, and getECPM always scales it back. The AdBidNotice behaves
 * like MsBidListener's: on a win it sets a price on the bidding, and on a loss it forwards the
 * reason.
 */
package com.jaldavan.sdk.adapter.ms.bid;

import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Module:   美数聚合广告Bid
 */
public class MsBidTestListener implements ADXiluBidResponsed {

    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public MsBidTestListener(IBidding bidding, double ecpm, String platformPosId) {
        this.bidding = bidding;
        // intValue truncates after scaling, for example 12.345 becomes 1234.5 and is stored as
        // 1234.
        this.ecpm = BigDecimal.valueOf(ecpm).multiply(new BigDecimal(100)).intValue();
        this.platformPosId = platformPosId;
    }

    @Override
    public ADXiluBidNotice getNotice() {
        return new AdBidNotice();
    }

    @Override
    public double getECPM() {
        // Unlike MsBidListener, this always divides by 100, even without a bidding object.
        // Dividing by 100 always terminates, so BigDecimal.divide without a MathContext cannot
        // throw here.
        return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100l)).doubleValue();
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
            if (prices != null) {
                // The second price times 100 becomes the bidding eCPM, for example [3.0, 2.75]
                // gives 275. One price or a null list uses the stored value, and an empty list
                // does nothing.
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
                // Only reasons 1 to 3 are forwarded: 1 with "203", and 2 and 3 with "900".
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
