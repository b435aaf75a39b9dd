/*
 * Search result page for anchors. Rows render through AnchorAdapter over the shared result list,
 * and tapping one opens the user home page for that row.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.adapter.AnchorAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class SearchAnchorPager extends SearchPager {

    public SearchAnchorPager(Activity activity) {
        super(activity);
    }

    @Override
    public CommonAdapter getAdapter() {
        return new AnchorAdapter(mActivity, R.layout.item_anchor, datas);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Passes the row's fHostId, not its fId, to the home page screen.
        UserHomePageActivity.open(datas.get(position).getfHostId());
    }
}
