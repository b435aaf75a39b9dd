/*
 * Works the same way as MsBidListener, except that the constructor takes a price in hundred-cent
 * units as a double and stores it in cents. getECPM always divides by 100, with no positive-value
 * check and no logging. Win and loss notices follow the same rules and reach the same kind of
 * IBidding.
 */
package com.jaldavan.sdk.adapter.bz.bid;

import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MsBidTestListener implements ADXiluBidResponsed {
    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public MsBidTestListener(IBidding bidding, double ecpm, String platformPosId) {
        this.bidding = bidding;
        // The price is scaled to cents and then truncated, so 12.345 becomes 1234.
        this.ecpm = BigDecimal.valueOf(ecpm).multiply(new BigDecimal(100)).intValue();
        this.platformPosId = platformPosId;
    }

    @Override
    public ADXiluBidNotice getNotice() {
        return new AdBidNotice();
    }

    @Override
    public double getECPM() {
        // Example: a constructor price of 12.3 is stored as 1230 and returned here as 12.3. A
        // value of 0 is returned as 0.0.
        return BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(100)).doubleValue();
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
            // From two entries up, the price at index 1 is multiplied by 100 and sent, for example
            // 5.2 → 520. A null or one-entry list falls back to the stored ecpm, and an empty list
            // sends no win.
            if (list.size() > 1){
                if (bidding != null){
                    BigDecimal ecpmD = BigDecimal.valueOf(list.get(1)).multiply(new BigDecimal(100));
                    if (ecpmD != null) {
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
                // Only adn 1, 2 or 3 sends a loss: 1 carries "203" and the other two carry "900".
                // adn itself goes in as winningPrice.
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
