/* Stand-in for the ICBC JFT payment SDK's SubProAdapter (not served by any registry here): only the members this app calls. Rows list the sub-orders
   with the discount of the coupon chosen for each. */
package com.icbc.ndf.jft.item;

import android.content.Context;

import java.util.List;

public class SubProAdapter extends TextRowAdapter<SubOrderDetail> {
    private final DisplayBean displayData;

    public SubProAdapter(DisplayBean displayData, Context context) {
        super(context);
        this.displayData = displayData;
    }

    @Override
    List<SubOrderDetail> items() {
        return displayData.subOrderDetails;
    }

    @Override
    String text(SubOrderDetail item) {
        return item.toString() + (item.tempCouponAmount == null ? "" : "  立减" + item.tempCouponAmount);
    }
}
