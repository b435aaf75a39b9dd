/* Stand-in for the ICBC JFT payment SDK's JftSelectProAdapter (not served by any registry here): only the members this app calls. Rows list the coupons. */
package com.icbc.ndf.jft.item;

import android.content.Context;

import java.util.List;

public class JftSelectProAdapter extends TextRowAdapter<CouponIdDetail> {
    private final DisplayBean displayData;

    public JftSelectProAdapter(DisplayBean displayData, Context context) {
        super(context);
        this.displayData = displayData;
    }

    @Override
    List<CouponIdDetail> items() {
        return displayData.couponIdList;
    }

    @Override
    String text(CouponIdDetail item) {
        return (item.isCheck ? "● " : "○ ") + (item.promotionName == null ? "优惠券" : item.promotionName)
                + "  ￥" + item.discountAmount + "  有效期至" + item.endTime;
    }
}
