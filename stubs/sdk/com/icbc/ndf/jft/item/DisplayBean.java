/* Stand-in for the ICBC JFT payment SDK's DisplayBean (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.item;

import java.util.ArrayList;

public class DisplayBean {
    public String subMerName;
    public String outOrderId;
    public String payAmount;
    public String discountAmount;
    public String jftDiscountInfo;
    public String classificationOrders;
    public String expireTime;
    public String selectYhq;
    public String isJDAA;
    public String sandboxMode;
    public String switchTimeout;
    public String appBankUrl;
    public String apipUrl;
    public String payPaltformUrl;
    public String jftGetItemUrl;
    public boolean isAllPro;
    public ArrayList<PayItemBean> payTypeSupport;
    public ArrayList<CouponIdDetail> couponIdList;
    public ArrayList<SubOrderDetail> subOrderDetails;
}
