/*
 * Presents a Baidu ad's stored ecpm as a bid to the bidding layer and relays the win or loss
 * outcome back to the wrapped IBidding object. The ecpm is held as an integer scaled by 100:
 * getECPM divides it for comparison, and the win notice multiplies auction prices by 100 before
 * passing them on.
 */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BdBidListener implements ADXiluBidResponsed {


    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public BdBidListener(IBidding bidding, int ecpm, String platformPosId) {
        this.bidding = bidding;
        this.ecpm = ecpm;
        this.platformPosId = platformPosId;
    }

    @Override
    public ADXiluBidNotice getNotice() {
        return new BdBidListener.AdBidNotice();
    }

    @Override
    public double getECPM() {
        // A positive ecpm such as 1250 is divided by 100 to give 12.5; zero or negative values are
        // logged and returned unchanged.
        if (bidding != null && ecpm > 0) {
            return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
        } else if (ecpm <= 0) {
            ADXiluLogUtil.d("百度渠道当前无竞价权限 ECPM : " + ecpm);

        }
        return ecpm;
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

            // With two or more prices, the second entry is multiplied by 100 and truncated, so
            // 8.756 becomes 875. A null or single-entry list reports the listener's own ecpm, and
            // an empty list reports nothing.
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

                // Outcome codes 1, 2 and 3 map to the reason strings shown; any other code sends
                // no loss report.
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
