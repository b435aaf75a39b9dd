/* Stand-in for the ICBC JFT payment SDK's CouponIdDetail (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.item;

import java.util.ArrayList;

public class CouponIdDetail {
    public String couponId;
    public String promotionId;
    public String promotionName;
    public String discountAmount;
    public String endTime;
    public ArrayList<String> payTypeSupports;
    public boolean isCheck;
}
