/*
 * Holds a bid for the ADXilu bidding layer, taking the price as a decimal and storing it as an
 * integer ×100. The nested notice forwards the auction's win and loss results to the IBidding in
 * that same integer unit. Unlike KsBidListener, getECPM always divides by 100, whether or not a
 * bidding object exists.
 */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 简述 : 快手竞价回调
 * 描述 : 快手竞价回调
 */
public class KsBidTestListener implements ADXiluBidResponsed {
    public KsBidTestListener(IBidding bidding, double ecpm, String platformPosId) {
        this.bidding = bidding;
        // Scaling truncates, e.g. 12.345 is stored as 1234, so getECPM later returns 12.34, not
        // the value passed in.
        this.ecpm = BigDecimal.valueOf(ecpm).multiply(new BigDecimal(100)).intValue();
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
        // This is exact, since dividing an integer by 100 always terminates.
        return BigDecimal.valueOf(this.ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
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
            // A null price list leaves the bidding at this listener's own scaled ecpm.
            if (price == null) {
                if(bidding != null) bidding.setEcpm(ecpm);
                return;
            }
            if (price.size() > 1) {
                // 处理多个价格的情况（取第二个）
                if(bidding != null) {
                    // With two or more prices the second one is used, ×100 and truncated, e.g. 8.5
                    // gives 850. A single price falls back to the own ecpm, and an empty list does
                    // nothing.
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
            // The winning ecpm comes from the first price ×100, and is 0 when no prices are given.
            if (prices != null && prices.size() > 0)
                winningEcpm = BigDecimal.valueOf(prices.get(0)).multiply(new BigDecimal(100)).intValue();
            if(bidding != null) {
                // Reasons 1, 2 and 3 become onFailed codes 2, 0 and 1; only code 2 carries the
                // winning ecpm. Other reasons are ignored.
                if(reason == 1) {
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = winningEcpm;
                    bidding.onFailed(2, failedReason);
                } else if (reason == 2) {
                    bidding.onFailed(0, null);
                } else if (reason == 3) {
                    bidding.onFailed(1, null);
                }
            }
        }
    }
}
