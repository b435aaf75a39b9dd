/* Stand-in for the ICBC JFT payment SDK's MyAdapter (not served by any registry here): only the members this app calls. Rows list the pay methods. */
package com.icbc.ndf.jft.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icbc.ndf.jft.utils.UpdateViewCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends TextRowAdapter<PayItemBean> {
    public ArrayList<PayItemBean> list;
    private final DisplayBean displayData;
    private final UpdateViewCallBack callBack;

    public MyAdapter(ArrayList<PayItemBean> list, DisplayBean displayData, Context context, UpdateViewCallBack callBack) {
        super(context);
        this.list = list;
        this.displayData = displayData;
        this.callBack = callBack;
    }

    @Override
    List<PayItemBean> items() {
        return list;
    }

    @Override
    String text(PayItemBean item) {
        return (item.isChecked ? "● " : "○ ") + item.payMethodText
                + (item.discountAmount == null || item.discountAmount.isEmpty() ? "" : "  立减" + item.discountAmount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (row.getTag() == null) row.setTag(new ViewHolder((TextView) row));
        return row;
    }

    public static class ViewHolder {
        public final TextView text;

        ViewHolder(TextView text) {
            this.text = text;
        }
    }
}
