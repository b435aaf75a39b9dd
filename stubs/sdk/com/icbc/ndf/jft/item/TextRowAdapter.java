/* Part of the stand-in for the ICBC JFT payment SDK (not served by any registry here): the list adapters' plain
   one-line rows, built in code. */
package com.icbc.ndf.jft.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

abstract class TextRowAdapter<T> extends BaseAdapter {
    final Context context;

    TextRowAdapter(Context context) {
        this.context = context;
    }

    abstract List<T> items();

    abstract String text(T item);

    @Override
    public int getCount() {
        return items() == null ? 0 : items().size();
    }

    @Override
    public T getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(32, 24, 32, 24);
        row.setText(text(getItem(position)));
        return row;
    }
}
