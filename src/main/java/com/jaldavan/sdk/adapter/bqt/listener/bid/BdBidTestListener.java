/*
 * Reports a Baidu ad's price to the bidding layer, taking the price as a double in whole units
 * rather than an integer already scaled by 100. Its win and loss notices relay the chosen price or
 * a reason string to the wrapped IBidding in the same way as BdBidListener.
 */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BdBidTestListener implements ADXiluBidResponsed {


    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public BdBidTestListener(IBidding bidding, double ecpm, String platformPosId) {
        this.bidding = bidding;
        // The price is stored multiplied by 100 and truncated, so 12.345 becomes 1234.
        this.ecpm = BigDecimal.valueOf(ecpm).multiply(new BigDecimal(100)).intValue();
        this.platformPosId = platformPosId;
    }

    @Override
    public ADXiluBidNotice getNotice() {
        return new BdBidTestListener.AdBidNotice();
    }

    @Override
    public double getECPM() {
        // There is no positive check here, so 1234 returns 12.34 and 0 returns 0.
        return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    @Override
    public String getPlatformPosId() {
        return platformPosId;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "bqt";
    }


    public class AdBidNotice implements ADXiluBidNotice {

        public AdBidNotice() {

        }

        @Override
        public void sendWinNotice(ArrayList<Double> ecpmList) {

            if (ecpmList== null ){
                if (bidding!= null){
                    bidding.setEcpm(ecpm);
                }

                return;
            }

            // The second price in the list is multiplied by 100 and truncated, so 9.99 becomes
            // 999. A null or one-element list falls back to the stored ecpm.
            if (ecpmList.size() > 1) {
                if (bidding != null) {
                    BigDecimal bigDecimal = BigDecimal.valueOf(ecpmList.get(1)).multiply(new BigDecimal(100));
                    if (bigDecimal != null) {
                        bidding.setEcpm(bigDecimal.intValue());
                    } else {
                        bidding.setEcpm(ecpm);
                    }
                }
            } else if (ecpmList.size() ==1) {
                if (bidding != null) {
                    bidding.setEcpm(ecpm);
                }
            }


        }

        @Override
        public void sendLossNotice(int winCpm, ArrayList<Double> ecpmList) {


            if (bidding != null) {

                // Only codes 1 to 3 produce a loss report, and code 1 sends a different reason
                // string than codes 2 and 3.
                if (winCpm == 1) {
                    bidding.onFailed("203");
                } else if (winCpm == 2) {
                    bidding.onFailed("900");
                } else if (winCpm == 3) {
                    bidding.onFailed("900");
                }
            }

        }
    }
}
