/*
 * Shows one text row per ModulesBean in an AdapterView, with the bean's fNvaName as the text and a
 * background and text colour chosen by its selected flag. getView reuses a convert view when one
 * is passed in and reads the ViewHolder kept in its tag; it inflates a new row only when none is
 * given.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;

import java.util.List;

public class PopupTitleAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<ModulesBean> mModulesBeans;

    public PopupTitleAdapter(Context context, List<ModulesBean> modulesBeans) {
        mContext = context;
        mModulesBeans = modulesBeans;
    }

    @Override
    public int getCount() {
        return mModulesBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mModulesBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a row slot rather than a particular module.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the layout's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_title, null);
            holder = new ViewHolder();
            holder.mTextView = convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name hides the text, but the row still exists and still counts in getCount.
        if (mModulesBeans.get(position).getfNvaName() != null) {
            holder.mTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setVisibility(View.GONE);
        }
        // Both branches set the background and the colour, so a reused row never keeps the
        // selected look of the row it showed before.
        if (mModulesBeans.get(position).isSelected()) {
            holder.mTextView.setBackgroundResource(R.drawable.popup_title_selector);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.popup_title_normal);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
        }
        holder.mTextView.setText(mModulesBeans.get(position).getfNvaName());
        return convertView;
    }

    public class ViewHolder {
        public TextView mTextView;
    }
}
