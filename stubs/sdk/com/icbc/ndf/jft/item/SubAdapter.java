/* Stand-in for the ICBC JFT payment SDK's SubAdapter (not served by any registry here): only the members this app calls. Rows list the sub-orders. */
package com.icbc.ndf.jft.item;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SubAdapter extends TextRowAdapter<SubOrderDetail> {
    private final ArrayList<SubOrderDetail> subOrderDetails;

    public SubAdapter(ArrayList<SubOrderDetail> subOrderDetails, Context context) {
        super(context);
        this.subOrderDetails = subOrderDetails;
    }

    @Override
    List<SubOrderDetail> items() {
        return subOrderDetails;
    }

    @Override
    String text(SubOrderDetail item) {
        return item.toString();
    }
}
