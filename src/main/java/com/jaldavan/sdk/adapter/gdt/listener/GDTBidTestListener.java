/*
 * Bid response for the same platform bidding object as GDTBidListener, but it holds the eCPM as a
 * double that getECPM returns unchanged. Win and loss notices convert prices to integers by
 * multiplying by 100 and truncating.
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.qq.e.comm.pi.IBidding;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GDTBidTestListener implements ADXiluBidResponsed {


    private IBidding bidding;
    private double ecpm;
    private String platformPosId;

    public GDTBidTestListener(IBidding bidding, double ecpm, String platformPosId) {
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
        return ecpm;
    }

    @Override
    public String getPlatformPosId() {
        return platformPosId;
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }


    @Override
    public String getToken() {
        return "";
    }


    public class AdBidNotice implements ADXiluBidNotice {
        /**
         * Unlike the integer listener, a win notice is always sent when a bidding object exists.
         * The expected cost is ecpm × 100, so 8.755 gives 875.5, which becomes 875. The highest
         * losing price starts at 0 and is overwritten from index 1 only when the levels hold at
         * least two entries.
         */
        @Override
        public void sendWinNotice(ArrayList<Double> eCPMLevels) {
            if (bidding != null) {
                Map<String, Object> adMap = new HashMap<>();
                BigDecimal currentEcpm = BigDecimal.valueOf(ecpm).multiply(new BigDecimal(100));
                adMap.put("expectCostPrice", currentEcpm.intValue());
                adMap.put("highestLossPrice", 0);

                if (eCPMLevels != null && eCPMLevels.size() > 1) {
                    BigDecimal d = BigDecimal.valueOf(eCPMLevels.get(1)).multiply(new BigDecimal(100));
                    if (d != null) {
                        adMap.put("highestLossPrice", d.intValue());
                    }
                }
                bidding.sendWinNotification(adMap);
            }
        }

        /**
         * Same rules as the integer listener: winPrice is index 0 times 100, or 0 for a null or
         * empty list. Statuses 1 to 3 map to fixed loss reasons, and any other status sends
         * nothing.
         */
        @Override
        public void sendLossNotice(int status, ArrayList<Double> eCPMLevels) {
            int winPrice = 0;
            if (eCPMLevels != null && eCPMLevels.size() > 0) {
                Double d = eCPMLevels.get(0);
                BigDecimal b = BigDecimal.valueOf(d).multiply(new BigDecimal(100));
                winPrice = b.intValue();
            }

            if (bidding != null) {
                if (status == 1) {
                    Map<String, Object> adMap = new HashMap<>(3);
                    adMap.put("winPrice", winPrice);
                    adMap.put("lossReason", 1);
                    adMap.put("adnId", 2);
                    bidding.sendLossNotification(adMap);
                } else if (status == 2) {
                    Map<String, Object> adMap = new HashMap<>(3);
                    adMap.put("winPrice", winPrice);
                    adMap.put("lossReason", 101);
                    adMap.put("adnId", 2);
                    bidding.sendLossNotification(adMap);
                } else if (status == 3) {
                    Map<String, Object> adMap = new HashMap<>(3);
                    adMap.put("winPrice", winPrice);
                    adMap.put("lossReason", 10001);
                    adMap.put("adnId", 2);
                    bidding.sendLossNotification(adMap);
                }
            }
        }
    }

}
