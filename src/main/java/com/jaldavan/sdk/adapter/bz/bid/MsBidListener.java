/*
 * Presents one bz bid to the ADXilu bidding layer. The price is held as an int in cents and
 * reported divided by 100. getNotice hands back an AdBidNotice, and that is how win and loss
 * results reach the wrapped IBidding. The inner class reads the outer bidding and ecpm fields, so
 * one listener instance ties a price to one bidding object.
 */
package com.jaldavan.sdk.adapter.bz.bid;

import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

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
        // Example: ecpm 1250 is reported as 12.5. A zero or negative ecpm skips the division, is
        // logged at debug level, and is returned unchanged.
        if (bidding != null && ecpm > 0){
            return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
        }
        if (ecpm <= 0){
            ADXiluLogUtil.d("美数渠道当前无竞价权限 ECPM : " + ecpm);
        }
        return ecpm;
    }

    @Override
    public String getPlatformPosId() {
        return platformPosId;
    }

    @Override
    public String getPlatform() {
        return "bz";
    }

    @Override
    public String getToken() {
        return "";
    }

    public class AdBidNotice implements ADXiluBidNotice{

        @Override
        public void sendWinNotice(ArrayList<Double> list) {
            if (list == null){
                if (bidding != null){
                    bidding.setEcpm(ecpm);
                }
                return;
            }
            // With two or more entries, the entry at index 1 is scaled back to cents and sent as
            // the win price, so 8.3 becomes 830. A null list or a single entry sends the stored
            // ecpm, and an empty list sends nothing.
            if (list.size() > 1){
                if (bidding != null){
                    BigDecimal ecpmD = BigDecimal.valueOf(list.get(1)).multiply(new BigDecimal(100));
                    if (ecpmD != null) {
                        // intValue drops any fractional cents, so 8.305 gives 830.
                        bidding.setEcpm(ecpmD.intValue());
                    } else {
                        bidding.setEcpm(ecpm);
                    }
                }
            } else {
                if (list.size() == 1) {
                    if (bidding != null) {
                        bidding.setEcpm(ecpm);
                    }
                }
            }
        }

        @Override
        public void sendLossNotice(int adn, ArrayList<Double> list) {
            if (bidding != null){
                // Only adn values 1, 2 and 3 trigger onFailed, with adn passed as winningPrice.
                // Value 1 pairs with "203", while 2 and 3 pair with "900". Any other adn does
                // nothing. The Bz*AdBidding classes ignore both arguments.
                if (adn == 1){
                    bidding.onFailed(adn, "203");
                } else if (adn == 2){
                    bidding.onFailed(adn, "900");
                } else if (adn == 3){
                    bidding.onFailed(adn, "900");
                }
            }
        }
    }
}
