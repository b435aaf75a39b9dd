/*
 * Search result page for columns. Rows render through ColumnAdapter over the shared result list,
 * and a tap opens ColumnActivity with that row's fColumnId.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.adapter.ColumnAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class SearchColumnPager extends SearchPager {
    public SearchColumnPager(Activity activity) {
        super(activity);
    }

    @Override
    public CommonAdapter getAdapter() {
        return new ColumnAdapter(mActivity, R.layout.item_column, datas);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The second argument is the fixed "community" string for every row.
        ColumnActivity.open(datas.get(position).getfColumnId(), "community");
    }
}
