/* Stand-in for the ICBC JFT payment SDK's PayItemBean (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.item;

import java.math.BigDecimal;

public class PayItemBean {
    public String payMethodDict;
    public String payMethodText;
    public String isDefaultSelect;
    public String discountAmount;
    public String realAmount;
    public String requestUrl;
    public String defaultSelectCpd;
    public BigDecimal tempCouponAmount;
    public boolean isChecked;
}
