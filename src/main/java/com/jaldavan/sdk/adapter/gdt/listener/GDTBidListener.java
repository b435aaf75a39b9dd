/*
 * Wraps a platform bidding object and its integer eCPM as a bid response for the SDK's bidding,
 * and reports win or loss results back to that object. The stored eCPM is 100 times the value
 * getECPM reports. Prices taken from the SDK's eCPM level lists are multiplied by 100 and
 * truncated before being sent, and the raw integer is sent as the expected cost.
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.qq.e.comm.pi.IBidding;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.bid.ADXiluBidNotice;
import com.jaldavan.sdk.bid.ADXiluBidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GDTBidListener implements ADXiluBidResponsed {


    private IBidding bidding;
    private int ecpm;
    private String platformPosId;

    public GDTBidListener(IBidding bidding, int ecpm, String platformPosId) {
        this.bidding = bidding;
        this.ecpm = ecpm;
        this.platformPosId = platformPosId;
    }


    @Override
    public ADXiluBidNotice getNotice() {
        return new AdBidNotice();
    }

    /**
     * With a bidding object and a non-negative eCPM, the integer is divided by 100, so 1234
     * becomes 12.34. Otherwise the raw value is returned unchanged, so -1 stays -1, and that case
     * is logged.
     */
    @Override
    public double getECPM() {
        if (bidding != null && ecpm >= 0) {
            BigDecimal d = BigDecimal.valueOf(ecpm);
            return d.divide(BigDecimal.valueOf(100)).doubleValue();
        }
        if (ecpm == -1) {
            ADXiluLogUtil.d("广点通（优量汇）渠道当前无竞价权限 ECPM : " + ecpm);
        }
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

    /**
     * Each notice reads the enclosing listener's bidding and ecpm fields, so it sends the values
     * given to the constructor.
     */
    public class AdBidNotice implements ADXiluBidNotice {
        /**
         * Index 1 of the levels is used as the highest losing price. For example, levels [15.0,
         * 12.345] give 12.345 × 100 = 1234.5, truncated to 1234. A single-entry or null list sends
         * 0 instead, and an empty list sends no notice at all. Nothing is sent without a bidding
         * object.
         */
        @Override
        public void sendWinNotice(ArrayList<Double> eCPMLevels) {
            if (eCPMLevels != null) {
                if (eCPMLevels.size() > 1) {
                    if (bidding != null) {
                        BigDecimal d = BigDecimal.valueOf(eCPMLevels.get(1)).multiply(new BigDecimal(100));
                        if (d != null) {
                            Map<String, Object> adMap = new HashMap<>();
                            adMap.put("expectCostPrice", ecpm);
                            adMap.put("highestLossPrice", d.intValue());
                            bidding.sendWinNotification(adMap);
                        } else {
                            Map<String, Object> adMap = new HashMap<>();
                            adMap.put("expectCostPrice", ecpm);
                            adMap.put("highestLossPrice", 0);
                            bidding.sendWinNotification(adMap);
                        }
                    }
                } else if (eCPMLevels.size() == 1) {
                    if (bidding != null) {
                        Map<String, Object> adMap = new HashMap<>();
                        adMap.put("expectCostPrice", ecpm);
                        adMap.put("highestLossPrice", 0);
                        bidding.sendWinNotification(adMap);
                    }
                }
            } else {
                if (bidding != null) {
                    Map<String, Object> adMap = new HashMap<>();
                    adMap.put("expectCostPrice", ecpm);
                    adMap.put("highestLossPrice", 0);
                    bidding.sendWinNotification(adMap);
                }
            }
        }

        /**
         * The winning price is index 0 of the levels times 100, truncated, or 0 when the list is
         * null or empty. Statuses 1, 2 and 3 each select a different loss reason code, all with
         * the same adnId. Any other status sends nothing.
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
