/* Stand-in for the ICBC JFT payment SDK's SubOrderDetail (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.item;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SubOrderDetail {
    /** Per coupon id, this sub-order's discount amount. */
    public ArrayList<HashMap<String, String>> couponIdList;
    /** Per promotion id, this sub-order's discount amount. */
    public ArrayList<HashMap<String, String>> promotionId;
    public String selectCouponId;
    public BigDecimal tempCouponAmount;

    @Override
    public String toString() {
        return "SubOrderDetail{selectCouponId=" + selectCouponId + ", tempCouponAmount=" + tempCouponAmount
                + ", promotionId=" + promotionId + "}";
    }
}
